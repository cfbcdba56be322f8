package com.jallaza.colophon.session

import com.jallaza.colophon.AccountException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ColophonSession(
    internal val worker: SessionWorker,
    private val scope: CoroutineScope,
) : AutoCloseable {

    private val _state = MutableStateFlow(SessionState())
    val state: StateFlow<SessionState> = _state.asStateFlow()
    private var checkpointJob: Job? = null

    /**
     * One sync cycle. Restores the library first, then exchanges with the home and records the
     * outcome in the sync state. Returns true when the pass completed cleanly or sync is stopped,
     * false otherwise.
     */
    private suspend fun runSync(): Boolean {
        restore()
        if (_state.value.libraryId == null) {
            // No library yet: nothing to sync.
            return false
        }
        if (phase.isStopped()) {
            // Sync is stopped for this session.
            set { s -> s.copy(homeSyncState = HomeSyncState.Disabled) }
            return true
        }
        // Syncing is set before the exchange so observers see it while it runs. Each non-cancelled
        // outcome below replaces it.
        set { s -> s.copy(homeSyncState = HomeSyncState.Syncing) }
        return try {
            val result = worker.exchange()
            if (result.stopped) {
                // A stop is not a failure: the state reads Disabled and the projection is refreshed.
                set { s -> s.copy(homeSyncState = HomeSyncState.Disabled) }
                refresh(true)
                true
            } else if (result.homeUnavailable && !result.changed) {
                // The home could not be reached and nothing changed.
                set { s ->
                    s.copy(
                        homeSyncState = HomeSyncState.Offline(
                            "The home is not available right now. This app will try again."
                        ),
                        faults = result.faults.toList(),
                        issues = result.issues.toList(),
                    )
                }
                false
            } else {
                set { s ->
                    s.copy(
                        homeSyncState = when {
                            // Unauthorized wins when a result is both unauthorized and failed.
                            result.unauthorized -> HomeSyncState.Unauthorized
                            result.failed -> HomeSyncState.Error("a pass could not finish: the engine was still waiting")
                            else -> HomeSyncState.Idle
                        },
                        lastSyncAt = System.currentTimeMillis(),
                        faults = result.faults.toList(),
                        issues = result.issues.toList(),
                    )
                }
                // A full refresh runs when data changed or the session is not Ready. Otherwise the
                // cheaper current snapshot is applied.
                if (result.changed || phase != SessionPhase.Ready) {
                    refresh(true)
                } else {
                    try {
                        apply(worker.currentSnapshot())
                    } catch (error: CancellationException) {
                        throw error
                    } catch (_: Exception) {
                        // Snapshot errors are ignored; the sync result still stands.
                    }
                }
                // Unauthorized or failed passes return false even though their state was recorded.
                !result.unauthorized && !result.failed
            }
        } catch (error: CancellationException) {
            // Cancellation is rethrown before the generic Exception handler so the coroutine still
            // cancels instead of being reported as a sync error.
            throw error
        } catch (error: HomeTransportException.Offline) {
            set { s -> s.copy(homeSyncState = HomeSyncState.Offline(error.reason)) }
            false
        } catch (error: AccountException) {
            set { s -> s.copy(homeSyncState = HomeSyncState.Error(error.message ?: error.code)) }
            // NewerFormat also goes to fail() after the error is recorded in state.
            if (error is AccountException.NewerFormat) fail(error)
            false
        } catch (error: Exception) {
            set { s -> s.copy(homeSyncState = HomeSyncState.Error(error.message ?: error::class.java.simpleName)) }
            false
        }
    }

    /**
     * Debounces checkpoint saves: each call cancels the pending job and saves once after a
     * short delay.
     */
    private fun scheduleCheckpoint() {
        // Cancelling the pending job restarts the delay, so only the last call in a burst saves.
        // Calls at 0, 400 and 900 ms give one save at about 1900 ms.
        checkpointJob?.cancel()
        checkpointJob = scope.launch {
            try {
                delay(CHECKPOINT_DEBOUNCE_MS)
                worker.saveCheckpoint()
            } catch (error: CancellationException) {
                // Rethrown so a newer call's cancel ends this job without writing lastError.
                throw error
            } catch (error: Exception) {
                set { s -> s.copy(lastError = error.message) }
            }
        }
    }

    /**
     * Direct edits to the observable session state. The MutableStateFlow update is atomic.
     */
    private fun set(transform: (SessionState) -> SessionState) = _state.update(transform)

    private companion object {
        const val CHECKPOINT_DEBOUNCE_MS = 1_000L
    }
}
