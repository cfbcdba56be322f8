package com.jallaza.colophon.session

import Q2.t_2

import com.jallaza.colophon.Home
import java.util.HashMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * Session facade. Operations enter [lane] through [facade] and hand their work to [worker].
 */
internal class ColophonSession(
    internal val worker: SessionWorker,
    private val lane: t_2,
) : AutoCloseable {

    private val _state = MutableStateFlow(SessionState())
    val state: StateFlow<SessionState> = _state

    internal var refusalRefresh: Job? = null
    internal var refreshWillFinish: (suspend () -> Unit)? = null

    @Volatile
    internal var afterViewForTests: (suspend () -> Unit)? = null
    private var usable = false
    private var retryCreate = false

    /**
     * Needs both the local flag and the current phase to allow usable content.
     */
    val hasUsableContent: Boolean get() = usable && phase.usable

    @Volatile
    internal var homesConfigured = false

    internal val blobDownloads = HashMap<String, BlobAvailabilityState>()
    private var checkpointJob: Job? = null
    private var batchJob: Job? = null

    val phase: SessionPhase get() = state.value.phase
    val libraryId: String? get() = state.value.libraryId
    val memberId: String? get() = state.value.memberId
    internal val context: String get() = state.value.context
    val revision: Long get() = state.value.revision
    val homes: List<Home> get() = state.value.homes
    val homeFaults: List<HomeFault> get() = state.value.homeFaults
    val homeIssues: List<HomeIssue> get() = state.value.homeIssues
    val notices: SessionNotices get() = state.value.notices
    val duties: HostDuties get() = state.value.duties
    val requests: List<AccessRequest> get() = state.value.requests
    val lastError: String? get() = state.value.lastError

    /**
     * Read the state once so context and revision come from the same snapshot.
     */
    val observedRevision: ObservedRevision
        get() {
            val value = _state.value
            return ObservedRevision(value.context, value.revision)
        }

    internal suspend fun <T> facade(block: suspend () -> T): T = withContext(lane) { block() }

    /** Restores the session and, if no library is there yet, creates one. */
    suspend fun create() = facade {
        restore()
        if (phase != SessionPhase.NoLibrary) return@facade
        // Stays true only when creation fails with an error other than SessionError.NoHome;
        // success and NoHome both clear it.
        retryCreate = true
        // Compare-and-set retries until the phase change is applied to the state it was read from,
        // so concurrent state updates are not overwritten.
        while (true) {
            val value = _state.value
            if (_state.compareAndSet(value, value.copy(phase = SessionPhase.Creating))) break
        }
        // Capture the context before suspending so a snapshot from an outdated context can be
        // detected and dropped after worker.create() returns.
        val context = this.context
        try {
            worker.create().let { snapshot ->
                if (context != this.context) return@facade
                apply(snapshot)
                retryCreate = false
                startWatching()
                startSyncLoop()
                startDueLoop()
                if (homesConfigured) {
                    try {
                        apply(worker.registerRoutes())
                    } catch (e: CancellationException) {
                        // Rethrow cancellation so the broad Exception catch below does not swallow
                        // it.
                        throw e
                    } catch (_: Exception) {
                        // Route registration failing leaves the created library in place.
                    }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (context != this.context) return@facade
            // A missing home is not a failure: the session goes back to NoLibrary with the message
            // in lastError instead of calling fail().
            if (e is SessionError.NoHome) {
                retryCreate = false
                while (true) {
                    val value = _state.value
                    if (_state.compareAndSet(
                            value,
                            value.copy(phase = SessionPhase.NoLibrary, lastError = e.message),
                        )
                    ) break
                }
                return@facade
            }
            fail(e)
        }
    }

    suspend fun flushCheckpoint() = facade {
        // Cancel any pending checkpoint so it does not run again after this explicit save.
        checkpointJob?.cancel(null); checkpointJob = null
        worker.saveCheckpoint()
    }

    suspend fun flushExternalChanges() = facade {
        // Cancel any pending batch so a forced refresh replaces it.
        batchJob?.cancel(null); batchJob = null
        refresh(force = true)
    }

    suspend fun exportRequest() = facade { restore(); worker.exportRequest() }

    suspend fun keepFollowUp(seq: ULong) {
        owner { worker.keepFollowUp(seq) }
    }

    suspend fun leave() = facade {
        restore()
        worker.leave()
        stopSync()
        invalidateContext()
        while (true) {
            val value = _state.value
            if (_state.compareAndSet(value, value.copy(phase = SessionPhase.NoLibrary))) break
        }
    }

    suspend fun ledger() = facade { restore(); worker.ledger() }
}
