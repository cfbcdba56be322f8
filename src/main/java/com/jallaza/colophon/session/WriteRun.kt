/*
 * Performs one guarded domain write: it checks any claimed time, reconciles the session, and
 * requires the Ready phase with an engine and member custody. It then rejects a stale revision, a
 * disallowed namespace or an oversized payload, executes the write and rebuilds the snapshot.
 * Refusals after reconciling carry the reconciled snapshot.
 */
package com.jallaza.colophon.session

import com.jallaza.colophon.AccessKind

import java.security.SecureRandom

/**
 * Validates and executes a domain command, returning its receipt and
 * a fresh snapshot.
 */
class WriteRun(
  private val worker: SessionWorker,
  private val claimedMs: Long?,
  private val command: DomainCommand,
  private val observed: Long,
): suspend () -> Pair<WriteReceipt, SessionSnapshot> {
  suspend override fun invoke(): Pair<WriteReceipt, SessionSnapshot> {
    if (claimedMs != null) {
      // A claimed time that claimable rejects against nowMs fails before the session is
      // reconciled.
      SessionWorker.claimable(claimedMs, worker.nowMs) || throw SessionError.InvalidCommand()
    }
    var snapshot = worker.reconcile()
    val engine = worker.engine
    val custody = worker.memberCustody
    if (snapshot.phase != SessionPhase.Ready || engine == null || custody == null) {
      throw SessionRefusal(snapshot, SessionError.NotReady())
    }
    // If the caller's observed revision differs from the current one, the write is refused as
    // StaleRevision.
    if (observed != worker.revision) {
      throw SessionRefusal(snapshot, SessionError.StaleRevision())
    }
    // The namespace must be configured and WRITE access granted; because && binds tighter than ||,
    // failing either check throws.
    command.namespace in worker.configuration.namespaces && AccessKind.WRITE in worker.configuration.access || throw SessionError.InvalidCommand()
    // Blob publishes allow 1048576 bytes (1 MiB); every other kind allows 262144 (256 KiB).
    val limit = if (command.kind == "colophon.blobPublish")
      1048576
    else
      262144
    // The size counts UTF-8 bytes: 131072 two-byte characters come to exactly 262144 bytes and
    // still pass.
    command.payloadJson.toByteArray().size <= limit || throw SessionError.InvalidCommand()
    val written = engine.execute(custody, worker.persistOn(null)) { accountEngine ->
      // Fresh random bytes for the action, wiped once it is built.
      val entropy = ByteArray(32)
      SecureRandom().nextBytes(entropy)
      try {
        if (claimedMs != null)
          accountEngine.beginWriteClaimed(command.namespace, command.kind, command.payloadJson, claimedMs, entropy)
        else
          accountEngine.beginWrite(command.namespace, command.kind, command.payloadJson, entropy)
      } finally {
        entropy.fill(0)
      }
    }
    // A missing operation id still yields Saved, with "" as its id.
    val receipt = WriteReceipt.Saved(SessionWorker.operationId(written.stores) ?: "")
    snapshot = worker.build()
    return Pair(receipt, snapshot)
  }
}
