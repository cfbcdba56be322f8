package com.jallaza.colophon.session

import java.util.Base64
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

/**
 * App-side session around a [SessionWorker]. Commands reach the worker
 * through [facade], which restores the session before the command runs.
 */
class ColophonSession(
    internal val worker: SessionWorker,
    private val scope: CoroutineScope,
) : AutoCloseable {

    private var dueJob: Job? = null
    private var syncJob: Job? = null

    @Volatile
    private var homesConfigured: Boolean = false

    /**
     * Cancels [scope] and locks the worker. Failures while locking are
     * ignored; cancellation is rethrown.
     */
    suspend fun shutdown() {
        // The scope is cancelled before locking, so work launched in it is asked to stop first.
        scope.cancel()
        try {
            worker.lock()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Shutdown goes on even if the worker cannot be locked.
        }
    }

    suspend fun signCall(audience: String, purpose: String, argsJson: String): String =
        facade {
            restore()
            // Uses the URL-safe alphabet without '=' padding.
            Base64.getUrlEncoder().withoutPadding()
                .encodeToString(worker.signCall(audience, purpose, argsJson))
        }


    fun stopSync() {
        syncJob?.cancel()
        // Cleared after cancelling, so calling stopSync again does nothing.
        syncJob = null
        dueJob?.cancel()
        dueJob = null
    }

    /**
     * Records a [Submission] for [key] and polls the worker's receipts, syncing
     * before each poll, until every home has receipted it, the calling
     * coroutine is no longer active, or [timeoutMillis] elapses. Failed polls
     * are retried with an exponential backoff. [kind] labels the submission.
     */
    internal suspend fun submitUntilReceipted(key: String, kind: Submission.Kind, timeoutMillis: Long = 15_000L) {
        // Nothing is recorded when homes are not configured or the key is empty.
        if (!homesConfigured || key.isEmpty()) {
            return
        }
        // nanoTime is monotonic, so wall-clock changes don't move the deadline. The default 15_000
        // ms becomes 15_000_000_000 ns.
        val deadline = System.nanoTime() + timeoutMillis * 1_000_000
        var last = Submission(key, kind, receipted = 0, homes = homes.size, complete = false)
        record(last)
        var backoff = 500L
        while (true) {
            if (System.nanoTime() >= deadline) {
                // Every exit records the last known counts as complete.
                record(last.copy(complete = true))
                return
            }
            // Stop once the calling coroutine is no longer active.
            if (!currentCoroutineContextActive()) {
                record(last.copy(complete = true))
                return
            }
            syncNow()
            val counts = try {
                worker.receipts(key)
            } catch (e: CancellationException) {
                // Cancellation must not disappear into retry handling.
                throw e
            } catch (e: Exception) {
                // A failed poll keeps the previous submission record and is retried after the
                // delay.
                null
            }
            if (counts != null) {
                last = Submission(key, kind, counts.first, counts.second, false)
                record(last)
                // Zero homes means there is nothing to wait for. Otherwise the loop is done once
                // receipts reach the home count.
                if (counts.second == 0 || counts.first >= counts.second) {
                    record(last.copy(complete = true))
                    return
                }
            }
            delay(backoff)
            // Waits run 500, 1000, 2000, 4000, 8000 ms, then stay at 15_000 ms.
            backoff = minOf(backoff * 2, 15_000L)
        }
    }

    /**
     * Suspends [key] with [transition] through [facade], applies the returned
     * snapshot and then waits for the returned key to be receipted. Command
     * errors are passed to [handleCommandError] and rethrown.
     */
    suspend fun suspendKey(key: String, transition: String) {
        facade {
            restore()
            val submittedKey = try {
                val (resultKey, snapshot) = worker.suspend(key, transition)
                apply(snapshot)
                resultKey
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                handleCommandError(e)
                throw e
            }
            // This runs outside the try, so a failure while waiting is not passed to
            // handleCommandError.
            submitUntilReceipted(submittedKey, Submission.Kind.SUSPEND)
        }
    }

}
