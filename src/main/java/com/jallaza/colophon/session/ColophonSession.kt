package com.jallaza.colophon.session

import com.jallaza.colophon.AccountPairing
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import java.util.LinkedHashMap
import java.util.UUID

class ColophonSession(configuration: SessionConfiguration) : AutoCloseable {
    internal val worker = SessionWorker(configuration)
    private val lane = Dispatchers.Default.limitedParallelism(1, "colophon-session-facade")
    private val scope = CoroutineScope(Job() + lane)
    @Volatile private var homesConfigured = configuration.homes.isNotEmpty()
    private val _state = MutableStateFlow(
        SessionState(
            context = UUID.randomUUID().toString(),
            hostStatus = if (homesConfigured) HomeSyncState.Idle else HomeSyncState.Disabled,
        ),
    )
    val state: StateFlow<SessionState> = _state.asStateFlow()
    @Volatile private var afterViewForTests: (suspend () -> Unit)? = null

    private var usable: Boolean = false
    private var restoreJob: Deferred<Unit>? = null
    private var watchJob: Job? = null
    private var dueJob: Job? = null
    private var checkpointJob: Job? = null
    private var syncJob: Job? = null
    private var refusalRefresh: Job? = null
    private var batchJob: Job? = null
    private val submissions = LinkedHashMap<String, Submission>()
    private val syncSignal = Channel<Unit>(Channel.CONFLATED)
    private val syncMutex = Mutex()
    private val blobDownloads = hashMapOf<String, BlobAvailabilityState>()
    private var commandFailureRevision = 0L
    private var refreshMark = 0L
    private var retryCreate = false
    internal var refreshWillFinish: (suspend () -> Unit)? = null


    @Throws(SessionError.InvalidCommand::class)
    suspend fun approve(
        request: AccessRequest,
        pairing: AccountPairing,
        serviceGrant: ServiceGrant,
    ) = approve(request, pairing, SessionWorker.narrowed(request.termsJson, serviceGrant))

    suspend fun approve(
        request: AccessRequest,
        pairing: AccountPairing,
        termsJson: String? = null,
    ) {
        owner { worker.approve(request, pairing, termsJson) }
    }


    suspend fun refresh() {
        refresh(poll = false)
    }

    private suspend fun refresh(poll: Boolean) {
        facade {
            restore()
            val context = this@ColophonSession.context
            val failureRevision = commandFailureRevision
            val wasReady = phase == SessionPhase.Ready
            if (wasReady) {
                _state.update { it.copy(phase = SessionPhase.Refreshing) }
                // Bumping the mark makes any refresh already in flight see itself as stale when it
                // returns.
                refreshMark++
            }
            val mark = refreshMark

            // A refresh counts as current only while no later refresh from Ready has bumped the
            // mark and the context is unchanged; otherwise its snapshot and errors are dropped.
            fun current() = mark == refreshMark && context == this@ColophonSession.context

            // A command failed since this refresh started and its phase is still shown.
            fun failureHoldsPhase() =
                failureRevision != commandFailureRevision && phase != SessionPhase.Refreshing

            try {
                val snapshot = worker.refresh()
                refreshWillFinish?.invoke()
                if (!current()) return@facade
                // Only a Ready snapshot yields to a shown command failure; a snapshot with any
                // other phase still replaces it.
                if (snapshot.phase == SessionPhase.Ready && failureHoldsPhase()) return@facade
                apply(snapshot)
                startWatching()
            } catch (error: CancellationException) {
                // Rethrown so cancellation is never reported through fail() by the catch below.
                throw error
            } catch (error: Exception) {
                // A stale refresh, or one overtaken by a command failure, never overwrites the
                // shown phase with its own error.
                if (current() && !failureHoldsPhase()) fail(error)
            } finally {
                // Leave Refreshing only if this run entered it and is still the current one.
                if (wasReady && current() && phase == SessionPhase.Refreshing) {
                    _state.update { it.copy(phase = SessionPhase.Ready) }
                }
            }
        }
    }

    private fun apply(snapshot: SessionSnapshot) {
        // Snapshots older than the shown revision are ignored, but an equal revision still
        // applies, so a phase change at the same revision gets through.
        if (snapshot.revision < _state.value.revision) return
        val homesChanged = snapshot.revision != _state.value.revision ||
            snapshot.phase != _state.value.phase
        // The channel is conflated, so repeated changes before the sync loop wakes collapse into
        // one pending signal.
        if (homesConfigured && homesChanged) syncSignal.trySend(Unit)
        val usable = snapshot.usable
        _state.update { current ->
            current.copy(
                phase = snapshot.phase,
                revision = snapshot.revision,
                namespaceRevisions = snapshot.namespaceRevisions,
                libraryId = snapshot.libraryId ?: current.libraryId,
                memberId = snapshot.memberId ?: current.memberId,
                members = snapshot.members,
                requests = snapshot.requests,
                error = null,
                notices = snapshot.notices,
                homes = snapshot.homes,
                me = snapshot.duties.copy(
                    submissions = submissions.values.sortedBy(Submission::createdAtMillis),
                ),
            )
        }
        this.usable = usable
        if (usable) scheduleCheckpoint()
    }
}
