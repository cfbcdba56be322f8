package com.jallaza.colophon.session

import com.jallaza.colophon.AccountPairing
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ColophonSession(
    private val scope: CoroutineScope,
    internal val worker: SessionWorker,
) : AutoCloseable {
    @Volatile
    internal var afterViewForTests: suspend () -> Unit = {}

    internal var refreshWillFinish: (suspend () -> Unit)? = null
    private var retryCreate = false
    private var restoreJob: Job? = null
    private val _state = MutableStateFlow(SessionState())
    /**
     * Conflated, so repeated requests collapse into one pending pass and trySend never waits for
     * capacity.
     */
    private val syncSignal = Channel<Unit>(Channel.CONFLATED)

    suspend fun rejectPairing(pairing: AccountPairing) {
        facade { worker.rejectPairing(pairing) }
    }

    suspend fun rejoin(keys: AsyncKeyProvider) {
        facade {
            restore()
            invalidateContext()
            _state.update { it.copy(phase = SessionPhase.Opening) }
            // Captured after invalidateContext, so a later rejoin or other context change makes
            // this one's result and errors stale.
            val rejoinContext = context
            try {
                val snapshot = worker.rejoin(keys)
                // A context change while rejoining makes this result stale.
                if (rejoinContext == context) {
                    apply(snapshot)
                    startWatching()
                    startSyncLoop()
                }
            } catch (cause: CancellationException) {
                // Cancellation is rethrown so it propagates instead of being reported through
                // fail.
                throw cause
            } catch (cause: Exception) {
                // A failure from a stale rejoin is dropped so it cannot fail the newer context.
                if (rejoinContext == context) {
                    fail(cause)
                }
            }
        }
    }

    suspend fun removeFollowUp(seq: ULong) {
        owner { worker.removeFollowUp(seq) }
    }

    /** Signals the sync loop to run a pass and returns at once. */
    fun requestSync() {
        syncSignal.trySend(Unit)
    }

    /** Resigns through the worker, applies the returned snapshot, then submits the transition until it is receipted. */
    suspend fun resign(transition: String): String = facade {
        restore()
        val seq = try {
            val (result, snapshot) = worker.resign(transition)
            apply(snapshot)
            result
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Exception) {
            handleCommandError(cause)
            // Rethrown after handling, so the caller sees the error and nothing is submitted.
            throw cause
        }
        submitUntilReceipted(seq, Submission.Kind.TRANSITION)
        seq
    }

    /** Starts the restore job once and waits for it to finish. */
    suspend fun restore() {
        // The job is cached so every caller joins the same single restore; the join runs after
        // facade returns.
        val restore = facade { restoreJob ?: scope.launch { restoreLaunched() }.also { restoreJob = it } }
        restore.join()
    }

    /** Refreshes, then resumes a pending creation when there is still no library. */
    suspend fun retry() = facade {
        refresh()
        if (retryCreate && phase == SessionPhase.NoLibrary) create()
    }

    suspend fun revoke(memberId: String) {
        owner { worker.revoke(memberId) }
    }

    /** Waits for restore, then hands the scanned request to the worker. */
    suspend fun scanRequest(data: ByteArray) = facade {
        restore()
        worker.scanRequest(data)
    }
}
