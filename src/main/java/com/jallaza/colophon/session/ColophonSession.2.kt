package com.jallaza.colophon.session

import com.jallaza.colophon.AccountDenialReason
import com.jallaza.colophon.AccountException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import java.util.UUID

public class ColophonSession internal constructor() : AutoCloseable {

    private val worker = SessionWorker()
    private val scope = CoroutineScope(Dispatchers.Default)

    private val _state = MutableStateFlow(SessionState())

    private var usable = false
    private val submissions = LinkedHashMap<String, Submission>()

    private var batchJob: Job? = null
    private var refusalRefresh: Job? = null
    private var commandFailureRevision = 0L

    private companion object {
        const val BATCH_MILLIS = 75L
    }

    private suspend fun currentCoroutineContextActive(): Boolean = currentCoroutineContext().isActive

    /** Coalesces external change notifications into one delayed refresh. */
    private fun externalChange() {
        // While a refresh is pending, further notifications are absorbed, so a burst within 75 ms
        // produces one refresh.
        if (batchJob != null) return
        batchJob = scope.launch {
            delay(BATCH_MILLIS)
            // Cleared before refreshing, so a change that arrives during the refresh schedules a
            // new batch instead of being dropped.
            batchJob = null
            refresh(true)
        }
    }

    private fun fail(error: Exception) {
        // Once the phase is stopped, these two errors are ignored entirely, without even setting
        // the error text.
        if (phase.isStopped &&
            (error is AccountException.NewerFormat || error is AccountException.Unavailable)
        ) return
        _state.update { it.copy(error = error.message ?: error.javaClass.simpleName) }
        when (error) {
            is AccountException.NewerFormat ->
                _state.update { it.copy(phase = SessionPhase.UpdateRequired) }
            is AccountException.Denied ->
                _state.update {
                    // Only the NOT_READABLE and UNAVAILABLE reasons carry the detail into an
                    // Unavailable phase; every other denial becomes Denied.
                    it.copy(
                        phase = if (error.reason == AccountDenialReason.NOT_READABLE ||
                            error.reason == AccountDenialReason.UNAVAILABLE
                        ) SessionPhase.Unavailable(error.detail) else SessionPhase.Denied) }
            is AccountException.Host, is AccountException.Unavailable,
            is AccountException.Reentered, is AccountException.Integrity -> {
                // Retryable errors return early, so usable keeps its current value; only the
                // terminal phases reach the reset below.
                _state.update { it.copy(phase = SessionPhase.Retry) }
                return
            }
            is AccountException.Locked -> _state.update { it.copy(phase = SessionPhase.Locked) }
            is AccountException -> _state.update {
                it.copy(phase = SessionPhase.Failed(SessionFailure.Other(error.message ?: error.code)))
            }
            is SessionKeyFailure -> _state.update {
                it.copy(phase = SessionPhase.Failed(SessionFailure.KeysUnavailable(error.detail)))
            }
            is KeyCustodyException -> _state.update {
                it.copy(phase = SessionPhase.Failed(SessionFailure.KeysUnavailable(error.message.orEmpty())))
            }
            is StorageException.Unavailable -> {
                _state.update {
                    it.copy(
                        phase =
                            if (error.reason.contains("download pending")) {
                                SessionPhase.WaitingForDownload
                            } else SessionPhase.Retry)
                }
                return
            }
            is StorageException -> {
                _state.update { it.copy(phase = SessionPhase.Retry) }
                return
            }
            else -> _state.update {
                it.copy(phase = SessionPhase.Failed(SessionFailure.Other(
                    error.message ?: error.javaClass.simpleName))) }
        }
        usable = false
    }

    private fun handleCommandError(error: Exception) {
        when (error) {
            is AccountException.Denied -> {
                _state.update { it.copy(error = error.message) }
                // A denied command leaves the phase unchanged and only records the message and
                // refreshes.
                refusalRefresh = scope.launch { refresh(false) }
            }
            is AccountException, is StorageException,
            is SessionKeyFailure, is KeyCustodyException -> {
                // Counted before fail runs, including failures that fail ignores or treats as
                // retryable.
                commandFailureRevision += 1
                fail(error)
            }
            else -> _state.update { it.copy(error = error.message) }
        }
    }

    private fun invalidateContext() {
        usable = false
        _state.update {
            it.copy(accounts = null, selectedAccount = null,
                value = emptyList(), entries = emptyList(),
                context = UUID.randomUUID().toString(),
                runtimeNotices = SessionNotices.empty)
        }
    }

    /** Restores, then runs [body] and applies its snapshot only while the context is unchanged. */
    private suspend fun owner(body: suspend () -> SessionSnapshot) {
        facade {
            restore()
            val requestContext = context
            try {
                val snapshot = body()
                if (requestContext == context) apply(snapshot)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                // A failure from an outdated context is not handled here but is still rethrown to
                // the caller.
                if (requestContext == context) handleCommandError(error)
                throw error
            }
        }
    }

    private fun record(submission: Submission) {
        // A later submission for the same obj replaces the earlier one; the published list is
        // ordered by operationId, not arrival.
        submissions[submission.obj] = submission
        _state.update { state ->
            state.copy(duties = state.duties.copy(obligations =
                submissions.values.sortedBy { it.operationId }))
        }
    }

    private suspend fun runRestore() {
        val requestContext = context
        startWatching()
        try {
            val snapshot = worker.restore()
            if (requestContext == context) apply(snapshot)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            // Restore failures are not rethrown, so the loops below start even after a failed
            // restore.
            if (requestContext == context) fail(error)
        }
        startSyncLoop()
        startDueLoop()
    }

}
