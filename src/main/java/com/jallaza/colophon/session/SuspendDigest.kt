package com.jallaza.colophon.session

import java.security.SecureRandom

/**
 * Records a suspension, returning the digest of the written object
 * ("" when none).
 */
class SuspendDigest(
  private val worker: SessionWorker,
  private val key: String,
  private val transition: String,
): suspend (ColophonEngine, KeyCustody, String) -> String {
  suspend override fun invoke(engine: ColophonEngine, custody: KeyCustody, controllerKid: String): String {
    val persistence = worker.persistOn(engine)
    val written = engine.execute(custody, persistence) { accountEngine ->
      // Fresh random bytes for the action, wiped once it is built.
      val entropy = ByteArray(32)
      SecureRandom().nextBytes(entropy)
      try {
        // The signer ID is passed into the suspension itself.
        accountEngine.beginSuspend(key, transition, controllerKid, entropy)
      } finally {
        // Zeroing in finally wipes the entropy even when beginSuspend throws.
        entropy.fill(0)
      }
    }
    // No path prefix is applied here, unlike transition submission.
    val digest = SessionWorker.objectDigest(written.stores, "")
    return digest ?: ""
  }
}
