package com.jallaza.colophon.session

import com.jallaza.colophon.AccountPairing
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Every consumer-facing command funnels through [facade]. Commands re-check the session context
 * they observed before surfacing results, so a context change that lands meanwhile makes the
 * command fail closed.
 */
class ColophonSession : AutoCloseable {
    internal val worker = SessionWorker()
    /** Loaded-only gate: sync refuses until the homes are configured. */
    @Volatile private var homesConfigured = false
    private val _state = MutableStateFlow(SessionState())

    private val syncMutex = Mutex()

    /** Runs a manual sync under the one syncMutex lane; false when the homes are not configured. */
    suspend fun syncNow(): Boolean {
        // Checked before the lock, so an unconfigured sync never waits on the mutex.
        if (!homesConfigured) return false
        return syncMutex.withLock { facade { runSync() } }
    }

    /** Brings the session up through [restore] first, then transfers the seed at the worker. */
    suspend fun transferSeed(pairing: AccountPairing) = facade {
        restore()
        worker.transferSeed(pairing)
    }

    /** Unlocks at the worker; the result or failure is surfaced only if the context is unchanged. */
    suspend fun unlock() {
        facade {
            val context0 = context
            try {
                val snapshot = worker.unlock()
                // A context change during the unlock drops the snapshot, and watching does not
                // start.
                if (context0 == context) {
                    apply(snapshot)
                    startWatching()
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                if (context0 == context) fail(error)
            }
        }
    }

    /** Runs the owner step for the transition, then submits the veto until it is receipted. */
    suspend fun veto(transition: String) {
        facade {
            owner { worker.veto(transition) }
            submitUntilReceipted(transition, Submission.Kind.VETO)
        }
    }

    /** Returns the namespace text; fails with [SessionError.StaleRevision] if the context, the
     *  usable content or the namespace revision changed while it was being read. */
    suspend fun view(namespace: String): String = facade {
        restore()
        if (!hasUsableContent) throw SessionError.NotReady()
        val context0 = context
        // A namespace with no recorded revision counts as 0, so one still absent after the read
        // compares equal.
        val revisionBefore = _state.value.namespaceRevisions[namespace] ?: 0uL
        try {
            val text = worker.view(namespace)
            // Runs between the read and the recheck, so a change made here must fail the view as
            // stale.
            afterViewForTests?.invoke()
            if (context0 == context && hasUsableContent &&
                (_state.value.namespaceRevisions[namespace] ?: 0uL) == revisionBefore
            ) text else throw SessionError.StaleRevision()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            if (context0 == context) handleCommandError(error)
            // Rethrown even when the context changed, so the caller always sees the failure.
            throw error
        }
    }
}
