/*
 * Wraps a SessionWorker in an observable session: public suspend commands enter a single-threaded
 * lane through facade, call restore, hand the work to the worker, and fold each returned
 * SessionSnapshot into a MutableStateFlow through apply. A random context string in the state
 * marks the current library binding. Commands capture it before suspending and drop or reject
 * their results if invalidateContext or leave replaced it in the meantime. Background jobs in a
 * private supervised scope run the sync loop, a once-a-minute due loop, a debounced checkpoint
 * save, a batched external-change refresh and a storage-change collector. fail maps errors onto
 * session phases, while sync outcomes go to the separate homeSyncState.
 */
package com.jallaza.colophon.session

import com.jallaza.colophon.AccountPairing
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
import com.jallaza.colophon.AccountDenialReason
import com.jallaza.colophon.AccountException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import org.jallaza.colophon.Json
import org.jallaza.colophon.StorageException
import org.jallaza.colophon.SyncState as HomeSyncState
import com.jallaza.colophon.ControllerRole
import com.jallaza.colophon.PairingTransferKey
import com.jallaza.colophon.SealedSeed
import kotlin.math.max
import kotlin.math.pow
import kotlin.random.Random
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withTimeoutOrNull
import com.jallaza.colophon.ControllerSpec
import com.jallaza.colophon.SignForm
import kotlinx.coroutines.cancel
import com.jallaza.colophon.Home
import java.util.HashMap
import kotlinx.coroutines.withContext
import com.jallaza.colophon.Header
import com.jallaza.colophon.HttpMethod
import com.jallaza.colophon.HttpRequest
import java.util.Base64
import kotlinx.coroutines.sync.withLock

/**
 * close satisfies AutoCloseable without suspending, while shutdown does the same work and waits
 * for the worker lock to finish.
 */
class ColophonSession(configuration: SessionConfiguration) : AutoCloseable {
    internal val worker = SessionWorker(configuration)
    /**
     * limitedParallelism(1) runs at most one coroutine at a time, so facade blocks and scope jobs
     * never mutate fields in parallel. They can still interleave at every suspension point, which
     * is why results are checked against the captured context after each worker call.
     */
    private val lane = Dispatchers.Default.limitedParallelism(1)
    // A private supervised scope for the due and sync loops and the storage-change collector.
    private val scope = CoroutineScope(SupervisorJob() + lane)
    /** Loaded-only gate: sync refuses until the homes are configured. */
    @Volatile private var homesConfigured = configuration.homes.isNotEmpty()
    /**
     * Starts with a fresh random context, and with Idle sync state when the configuration lists
     * homes or Disabled otherwise. appointHomes later moves Disabled to Idle.
     */
    private val _state = MutableStateFlow(
        SessionState(
            context = UUID.randomUUID().toString(),
            homeSyncState = if (homesConfigured) HomeSyncState.Idle else HomeSyncState.Disabled,
        ),
    )
    val state: StateFlow<SessionState> = _state.asStateFlow()

    /**
     * Mirrors SessionSnapshot.usable from the last applied snapshot. hasUsableContent needs it
     * together with phase.usable, and fail, lock and invalidateContext clear it.
     */
    private var usable: Boolean = false
    private var watchJob: Job? = null
    private var dueJob: Job? = null
    private var checkpointJob: Job? = null
    private var syncJob: Job? = null
    private var refusalRefresh: Job? = null
    private var batchJob: Job? = null
    /**
     * Keyed by Submission.obj in insertion order. record replaces an entry with the same key, and
     * both record and apply republish the values, sorted, into duties.submissions.
     */
    private val submissions = LinkedHashMap<String, Submission>()
    /**
     * Serializes whole sync passes across suspension points, which the single-threaded lane alone
     * does not do.
     */
    private val syncMutex = Mutex()
    private val blobDownloads = hashMapOf<String, BlobAvailabilityState>()
    /**
     * Incremented by handleCommandError for each account, storage or key failure. A running
     * refresh compares it with the value it captured at its start to tell whether a command failed
     * meanwhile.
     */
    private var commandFailureRevision = 0L
    /**
     * Incremented only when a refresh starts from Ready. A refresh whose captured mark no longer
     * matches has been overtaken by a later one and discards its result.
     */
    private var refreshMark = 0L
    /**
     * Set while create is in flight and cleared on success or on NoHome. retry uses it to resume a
     * creation that another error interrupted.
     */
    private var retryCreate = false
    /**
     * Invoked after worker.refresh returns but before the currency checks, so a hook can change
     * the state in between.
     */
    internal var refreshWillFinish: (suspend () -> Unit)? = null


    /**
     * Narrows the grant to terms JSON through SessionWorker.narrowed and delegates to the
     * termsJson overload. Both paths therefore restore, check the context and apply through owner.
     */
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
        // owner applies the snapshot only if the context is unchanged, and it reports and rethrows
        // any error.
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
            // Only a refresh that starts from Ready shows Refreshing and bumps the mark. For
            // example, run A starts at Ready and takes mark 1. A later apply shows Ready again,
            // and run C starts and takes mark 2. When A's worker call returns, A sees 1 ≠ 2 and
            // drops its snapshot. A run started during Refreshing keeps the current mark and
            // shares currency with it.
            val wasReady = phase == SessionPhase.Ready
            if (wasReady) {
                _state.update { it.copy(phase = SessionPhase.Refreshing) }
                refreshMark++
            }
            val mark = refreshMark

            // A run is current while no later refresh has started from Ready and the context has
            // not been replaced by invalidateContext, leave or rejoin.
            fun current() = mark == refreshMark && context == this@ColophonSession.context

            // A command failed since this refresh started and its phase is still shown.
            fun failureHoldsPhase() =
                failureRevision != commandFailureRevision && phase != SessionPhase.Refreshing

            try {
                val snapshot = worker.refresh()
                refreshWillFinish?.invoke()
                if (!current()) return@facade
                // Only a Ready snapshot yields to a held failure phase. A snapshot in any other
                // phase is still applied.
                if (snapshot.phase == SessionPhase.Ready && failureHoldsPhase()) return@facade
                apply(snapshot)
                // Safe to call on every successful refresh, because startWatching returns at once
                // when a watch job already exists.
                startWatching()
            } catch (error: CancellationException) {
                // Cancellation is rethrown ahead of the general catch, so it ends the coroutine
                // instead of being reported as a session failure.
                throw error
            } catch (error: Exception) {
                if (current() && !failureHoldsPhase()) fail(error)
            } finally {
                // Leave Refreshing only if this run entered it and is still the current one.
                if (wasReady && current() && phase == SessionPhase.Refreshing) {
                    _state.update { it.copy(phase = SessionPhase.Ready) }
                }
            }
        }
    }

    /**
     * Ignores a snapshot older than the shown revision, so an out-of-order worker result cannot
     * roll the state back. An equal revision is still applied. libraryId and memberId keep their
     * current values when the snapshot has none, lastError is cleared, and duties keep the
     * session's own submission list rather than the snapshot's.
     */
    private fun apply(snapshot: SessionSnapshot) {
        if (snapshot.revision < _state.value.revision) return
        // Example: with revision 7 shown in Ready, a snapshot at 7 in Ready sends no signal, while
        // a snapshot at 8, or at 7 in Locked, wakes the sync loop.
        val homesChanged = snapshot.revision != _state.value.revision ||
            snapshot.phase != _state.value.phase
        // The channel is conflated, so several signals sent before the loop receives collapse into
        // one extra pass.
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
                lastError = null,
                notices = snapshot.notices,
                homes = snapshot.homes,
                duties = snapshot.duties.copy(
                    submissions = submissions.values.sortedWith(ColophonSessionApplyComparator()),
                ),
            )
        }
        this.usable = usable
        // Each usable snapshot restarts the one-second checkpoint debounce.
        if (usable) scheduleCheckpoint()
    }

    private companion object {
        /**
         * Delay before externalChange runs its batched refresh.
         */
        const val BATCH_MILLIS = 75L
        /**
         * Quiet period scheduleCheckpoint waits before saving.
         */
        const val CHECKPOINT_DEBOUNCE_MS = 1_000L
    }

    private suspend fun currentCoroutineContextActive(): Boolean = currentCoroutineContext().isActive

    /** Coalesces external change notifications into one delayed refresh. */
    internal fun externalChange() {
        // While a batch is pending, further calls return at once, so any number of notifications
        // inside the 75 ms window produce one refresh(true). batchJob is cleared before that
        // refresh runs, so a notification arriving during it schedules another.
        if (batchJob != null) return
        batchJob = scope.launch {
            delay(BATCH_MILLIS)
            batchJob = null
            refresh(true)
        }
    }

    /**
     * Once the phase is stopped, NewerFormat and Unavailable are dropped entirely, leaving both
     * lastError and the phase untouched. Every other error first records its message or class
     * name.
     */
    private fun fail(error: Exception) {
        if (phase.isStopped &&
            (error is AccountException.NewerFormat || error is AccountException.Unavailable)
        ) return
        _state.update { it.copy(lastError = error.message ?: error.javaClass.simpleName) }
        // Branch order matters here. Specific AccountException subtypes come before the
        // AccountException catch-all, and StorageException.Unavailable comes before
        // StorageException.
        when (error) {
            is AccountException.NewerFormat ->
                _state.update { it.copy(phase = SessionPhase.UpdateRequired) }
            is AccountException.Denied ->
                _state.update {
                    // A denial for NOT_READABLE or UNAVAILABLE becomes Unavailable carrying the
                    // error's detail. Any other reason becomes Denied.
                    it.copy(
                        phase = if (error.reason == AccountDenialReason.NOT_READABLE ||
                            error.reason == AccountDenialReason.UNAVAILABLE
                        ) SessionPhase.Unavailable(error.detail) else SessionPhase.Denied) }
            is AccountException.Host, is AccountException.Unavailable,
            is AccountException.Reentered, is AccountException.Integrity -> {
                // Transient errors set Retry and return before usable is cleared, so the usable
                // flag from the last applied snapshot survives.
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
        // Only branches that did not return reach this line. So UpdateRequired, Denied,
        // Unavailable, Locked and every Failed phase clear usable, and Retry and
        // WaitingForDownload do not.
        usable = false
    }

    /**
     * A denial leaves the phase as it is: it records the message and launches a fresh refresh so
     * the state catches up with whatever refused the command. Account, storage and key failures
     * bump commandFailureRevision before fail, so a refresh already running keeps the resulting
     * phase. Any other error only sets lastError.
     */
    private fun handleCommandError(error: Exception) {
        when (error) {
            is AccountException.Denied -> {
                _state.update { it.copy(lastError = error.message) }
                // The refresh runs as its own scope job rather than inside the failing command.
                // The field holds only the latest such job.
                refusalRefresh = scope.launch { refresh(false) }
            }
            is AccountException, is StorageException,
            is SessionKeyFailure, is KeyCustodyException -> {
                commandFailureRevision += 1
                fail(error)
            }
            else -> _state.update { it.copy(lastError = error.message) }
        }
    }

    /**
     * Clears identity and lists and issues a new random context, which makes every in-flight
     * command, refresh or restore holding the old context discard its result. Phase, revision and
     * homes are kept, and callers set the phase they need afterwards.
     */
    private fun invalidateContext() {
        usable = false
        _state.update {
            it.copy(libraryId = null, memberId = null,
                members = emptyList(), requests = emptyList(),
                context = UUID.randomUUID().toString(),
                notices = SessionNotices.empty)
        }
    }

    /** Restores, then runs [body] and applies its snapshot only while the context is unchanged. */
    private suspend fun owner(body: suspend () -> SessionSnapshot) {
        // Unlike refresh, an error here is rethrown to the caller after being reported. Both
        // reporting and applying are skipped when the context changed meanwhile.
        facade {
            restore()
            val requestContext = context
            try {
                val snapshot = body()
                if (requestContext == context) apply(snapshot)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                if (requestContext == context) handleCommandError(error)
                throw error
            }
        }
    }

    /**
     * Replaces any earlier entry for the same obj and republishes the sorted list at once, so
     * observers see each receipt count as it changes.
     */
    private fun record(submission: Submission) {
        submissions[submission.obj] = submission
        _state.update { state ->
            state.copy(duties = state.duties.copy(submissions =
                submissions.values.sortedWith(ColophonSessionRecordComparator())))
        }
    }

    /**
     * Starts the watcher before the worker restores, so the collector is already running during
     * the restore. The sync and due loops start afterwards whether the restore succeeded or
     * failed. A failure reaches fail only while the context is unchanged.
     */
    internal suspend fun runRestore() {
        val requestContext = context
        startWatching()
        try {
            val snapshot = worker.restore()
            if (requestContext == context) apply(snapshot)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            if (requestContext == context) fail(error)
        }
        startSyncLoop()
        startDueLoop()
    }


    /**
     * One sync cycle. Restores the library first, then exchanges with the home and records the
     * outcome in the sync state. Returns true when the pass completed cleanly or sync is stopped,
     * false otherwise.
     */
    private suspend fun runSync(): Boolean {
        // Called under syncMutex from syncNow. The nested facade calls in restore and refresh run
        // on the same lane without extra switching.
        restore()
        // Returning false counts as an unproductive pass, so the loop backs off while no library
        // exists.
        if (_state.value.libraryId == null) {
            // No library yet: nothing to sync.
            return false
        }
        // A stopped phase reports Disabled and returns true, which resets the loop's failure
        // count. The loop then blocks on syncSignal.
        if (phase.isStopped) {
            // Sync is stopped for this session.
            set { s -> s.copy(homeSyncState = HomeSyncState.Disabled) }
            return true
        }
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
                            // Unauthorized takes precedence over failed. Either one makes the
                            // return value false, yet lastSyncAt is stamped because the pass did
                            // run.
                            result.unauthorized -> HomeSyncState.Unauthorized
                            result.failed -> HomeSyncState.Error("a pass could not finish: the engine was still waiting")
                            else -> HomeSyncState.Idle
                        },
                        lastSyncAt = System.currentTimeMillis(),
                        faults = result.faults.toList(),
                        issues = result.issues.toList(),
                    )
                }
                // A changed result, or any phase other than Ready, needs a full refresh. Otherwise
                // the worker's current snapshot is applied directly, and apply skips it if its
                // revision is older.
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
                !result.unauthorized && !result.failed
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: HomeTransportException.Offline) {
            // A transport outage updates only homeSyncState and leaves faults and issues from the
            // previous pass in place.
            set { s -> s.copy(homeSyncState = HomeSyncState.Offline(error.reason)) }
            false
        } catch (error: AccountException) {
            set { s -> s.copy(homeSyncState = HomeSyncState.Error(error.message ?: error.code)) }
            // Only NewerFormat escalates to the session phase, moving it to UpdateRequired. Other
            // account errors stay within homeSyncState.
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
        // A burst of usable applies within one second results in one save, one second after the
        // last. A failed save only sets lastError. flushCheckpoint cancels the pending job and
        // saves at once.
        checkpointJob?.cancel()
        checkpointJob = scope.launch {
            try {
                delay(CHECKPOINT_DEBOUNCE_MS)
                worker.saveCheckpoint()
            } catch (error: CancellationException) {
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


/**
 * Public facade around the session layer. Operations are suspend methods that run
 * on the [SessionWorker].
 */


    // Wakes the sync loop early, and while the session is stopped it is the only way
    // the loop resumes.
    internal val syncSignal = Channel<Unit>(Channel.CONFLATED)


    /**
     * At most one due loop runs, since dueJob guards it. stopSync cancels and clears it so it can
     * be started again. The first check comes a full minute after start, and only a Ready phase
     * applies the worker's recordDue snapshot.
     */
    private fun startDueLoop() {
        if (dueJob != null) return
        dueJob = scope.launch {
            while (isActive) {
                delay(60_000L)
                if (phase == SessionPhase.Ready) {
                    try {
                        apply(worker.recordDue())
                    } catch (e: CancellationException) {
                        throw e
                    } catch (_: Exception) {
                        // Best-effort duty; the next minute retries.
                    }
                }
            }
        }
    }

    private fun startSyncLoop() {
        // Runs only with homes configured and at most once. appointHomes calls it again after
        // homes first become configured.
        if (!homesConfigured || syncJob != null) return
        syncJob = scope.launch {
            var failures = 0
            while (isActive) {
                // syncNow yields true for a clean pass or a stopped session, and false for an idle
                // or failing one.
                val activity = syncNow()
                if (phase.isStopped) {
                    // Stopped: wait for a signal before syncing again.
                    syncSignal.receive()
                } else {
                    // A productive sync polls at the host's interval; an idle or failing
                    // one backs off exponentially, capped at a minute, with jitter. A
                    // signal ends the wait early.
                    if (activity) {
                        failures = 0
                        // A clean pass resets failures and waits up to pollIntervalMs from the
                        // current HostDuties, or until a signal.
                        withTimeoutOrNull(duties.pollIntervalMs) { syncSignal.receive() }
                    } else {
                        failures += 1
                        // Example: on the third failing pass in a row failures is 3, so the
                        // backoff is 2^2 = 4 s, and jitter in [0.5, 1.0) gives a wait of 2 to 4 s.
                        // From the seventh failure, 2^6 = 64 is capped at 60, giving 30 to 60 s.
                        val backoff = minOf(60.0, 2.0.pow(max(0, failures - 1)))
                        val jitter = Random.nextDouble(0.5, 1.0)
                        // withTimeoutOrNull returns null on timeout. A timeout and a signal both
                        // lead to the next pass.
                        withTimeoutOrNull((backoff * jitter * 1_000).toLong()) { syncSignal.receive() }
                    }
                }
            }
        }
    }

    /**
     * A single collector for the worker's storage changes. A peer change launches a separate sync
     * so collection keeps going, a retired pairing wipes local data inline, and corruption is only
     * flagged in the state. If the flow throws, the message goes to lastError and watchJob is not
     * cleared.
     */
    private fun startWatching() {
        if (watchJob != null) return
        watchJob = scope.launch {
            try {
                worker.storage().changes().collect { change ->
                    when (change) {
                        StorageChange.PeerChanged -> scope.launch { syncNow() }
                        StorageChange.Corrupted ->
                            _state.update { it.copy(corruptionSignalled = true) }
                        StorageChange.PairingRetired ->
                            worker.wipeLocal()
                        StorageChange.LocalChanged -> {}
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _state.update { it.copy(lastError = e.message) }
            }
        }
    }

    /** Abandons the pending approval of [pairing]. */
    public suspend fun abandonApproval(pairing: AccountPairing) { facade { worker.abandonApproval(pairing) } }

    /** Accepts a sealed seed transferred under [key] for [pairing]. */
    public suspend fun acceptSeedTransfer(
        key: PairingTransferKey,
        pairing: AccountPairing,
        sealed: SealedSeed,
        label: String
    ) {
        // Goes through owner, so the result is applied only under the context captured after
        // restore.
        owner { worker.acceptSeedTransfer(key, pairing, sealed, label) }
    }

    /** Acknowledges the activation with sequence number [seq]; a failure is recorded in the state. */
    public suspend fun acknowledgeActivation(seq: ULong) {
        // Runs without restore. A failure is recorded only in lastError, with no phase change and
        // nothing rethrown.
        facade {
            try {
                apply(worker.acknowledgeActivation(seq))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _state.update { it.copy(lastError = e.message) }
            }
        }
    }


  /**
   * Cancels the scope at once, ending every background job. It then locks the worker on a new IO
   * coroutine that close does not wait for.
   */
  public override fun close() {
    scope.cancel()
    // Lock the worker in the background; a failure to lock is ignored.
    CoroutineScope(Dispatchers.IO).launch {
      try {
        worker.lock()
      } catch (e: Exception) {
      }
    }
  }

  /**
   * Appoints [homes], optionally adding the controller described by [adding], then submits any
   * pending transitions and registers routes once homes are configured.
   */
  public suspend fun appointHomes(homes: List<HomeConfiguration>, adding: AdditionalController?): HomesAppointment = facade {
    restore()
    // When adding is given, its provider's key descriptor builds a ControllerSpec with its label
    // and roles. The fourth argument is true only for the WEBAUTHN sign form, and the spec travels
    // paired with its provider.
    val controller = adding?.let {
      val descriptor = it.provider.keyDescriptor()
      val spec = ControllerSpec(descriptor, it.label, it.roles, descriptor.form == SignForm.WEBAUTHN, null, emptyList())
      spec to it.provider
    }
    // An error from the worker is reported through handleCommandError without a context check and
    // then rethrown, so no submission or route registration follows.
    val appointment = try {
      val (appointed, snapshot) = worker.appointHomes(homes, controller)
      apply(snapshot)
      appointed
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      handleCommandError(e)
      throw e
    }
    // The first non-empty appointment enables sync. homesConfigured flips, the sync state moves
    // from Disabled to Idle, and startSyncLoop can then launch the loop it skipped before.
    if (homes.isNotEmpty() && !homesConfigured) {
      homesConfigured = true
      _state.update { it.copy(homeSyncState = HomeSyncState.Idle) }
    }
    startSyncLoop()
    // Each pending transition is submitted in turn and may wait up to 15 s for receipts, so many
    // transitions lengthen the call.
    if (appointment is HomesAppointment.Pending) {
      for (transition in appointment.transitions) {
        submitUntilReceipted(transition, Submission.Kind.TRANSITION)
      }
    }
    // With no homes configured, the appointment returns without registering routes.
    if (!homesConfigured) return@facade appointment
    // Route registration is best effort; the appointment stands either way.
    try {
      apply(worker.registerRoutes())
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
    }
    appointment
  }

  /**
   * Runs on the lane without restore and returns the worker's code as is.
   */
  public suspend fun approvalCode(pairing: AccountPairing, commitment: ByteArray, nb: ByteArray): ApprovalCode = facade {
    worker.approvalCode(pairing, commitment, nb)
  }

  public suspend fun beginApproval(commitment: ByteArray) = facade {
    restore()
    worker.beginApproval(commitment)
  }

  public suspend fun beginJoinPairing(): JoinPairingStarted = facade {
    restore()
    worker.beginJoinPairing()
  }

  /**
   * Approves this member's own pending access request, after checking it matches the exported
   * request and belongs to this member.
   */
  public suspend fun approveOwnRequest(sessionId: ByteArray?) {
    // This method does not enter facade itself. Each helper it calls enters the lane and restores
    // on its own. It is valid only while memberId is set and the phase is WaitingForApproval.
    restore()
    val member = memberId ?: throw SessionError.NotReady()
    if (phase != SessionPhase.WaitingForApproval) throw SessionError.InvalidCommand()
    val requestBytes = exportRequest()
    // When a sessionId is given, it must equal the exported request bytes exactly. A null
    // sessionId skips that comparison.
    if (sessionId != null && !requestBytes.contentEquals(sessionId)) throw SessionError.InvalidCommand()
    val scanned = scanRequest(requestBytes)
    // The scanned request must name this member, so only the member's own pending request can be
    // approved this way.
    if (scanned.request.id != member) throw SessionError.InvalidCommand()
    approve(scanned.request, scanned.pairing)
  }

/**
 * Session facade. Operations enter [lane] through [facade] and hand their work to [worker].
 */



    @Volatile
    internal var afterViewForTests: (suspend () -> Unit)? = null

    /**
     * Both the flag from the last applied snapshot and the phase must allow reading. query and
     * view require this before and after their worker calls.
     */
    val hasUsableContent: Boolean get() = usable && phase.usable



    /**
     * Each getter reads state.value when called, so two getters in a row may see different states.
     */
    val phase: SessionPhase get() = state.value.phase
    val libraryId: String? get() = state.value.libraryId
    val memberId: String? get() = state.value.memberId
    internal val context: String get() = state.value.context
    val revision: Long get() = state.value.revision
    val homes: List<Home> get() = state.value.homes
    val homeFaults: List<HomeFault> get() = state.value.faults
    val homeIssues: List<HomeIssue> get() = state.value.issues
    val notices: SessionNotices get() = state.value.notices
    val duties: HostDuties get() = state.value.duties
    val requests: List<AccessRequest> get() = state.value.requests
    val lastError: String? get() = state.value.lastError

    /**
     * Takes context and revision from one state value, so the pair is consistent. perform rejects
     * it with DestinationChanged once the context moves on.
     */
    val observedRevision: ObservedRevision
        get() {
            val value = _state.value
            return ObservedRevision(value.context, value.revision)
        }

    /**
     * Switches onto the single-threaded lane for block and back afterwards. Nested calls, as in
     * retry or runSync, just keep running on the lane.
     */
    internal suspend fun <T> facade(block: suspend () -> T): T = withContext(lane) { block() }

    /** Restores the session and, if no library is there yet, creates one. */
    suspend fun create() = facade {
        restore()
        // Only NoLibrary proceeds. Any other phase, including Creating, returns without work.
        if (phase != SessionPhase.NoLibrary) return@facade
        retryCreate = true
        // The compare-and-set loop retries until the Creating phase lands on the latest state
        // value.
        while (true) {
            val value = _state.value
            if (_state.compareAndSet(value, value.copy(phase = SessionPhase.Creating))) break
        }
        val context = this.context
        try {
            worker.create().let { snapshot ->
                if (context != this.context) return@facade
                apply(snapshot)
                retryCreate = false
                startWatching()
                startSyncLoop()
                startDueLoop()
                // Routes are registered only when homes exist. A failure there leaves the created
                // library in place.
                if (homesConfigured) {
                    try {
                        apply(worker.registerRoutes())
                    } catch (e: CancellationException) {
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
            // NoHome is not treated as a failure. The phase returns to NoLibrary with the message,
            // and retryCreate is cleared so retry will not repeat the attempt. Other errors go to
            // fail with retryCreate still set.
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

    /**
     * Cancels a pending debounced save and saves at once on the lane.
     */
    suspend fun flushCheckpoint() = facade {
        checkpointJob?.cancel(null); checkpointJob = null
        worker.saveCheckpoint()
    }

    /**
     * Drops a pending batch and refreshes now, instead of waiting out the 75 ms window.
     */
    suspend fun flushExternalChanges() = facade {
        batchJob?.cancel(null); batchJob = null
        refresh(poll = true)
    }

    suspend fun exportRequest() = facade { restore(); worker.exportRequest() }

    suspend fun keepFollowUp(seq: ULong) {
        owner { worker.keepFollowUp(seq) }
    }

    /**
     * If the worker's leave throws, sync keeps running and the context is untouched. On success
     * the sync and due loops stop, the context is replaced so in-flight results are dropped, and
     * the phase becomes NoLibrary.
     */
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

    // ---- Queries and command submission ----

    suspend fun lock() = facade {
        // A failed worker lock leaves the state unchanged. On success usable is cleared, and then
        // apply sets it from the snapshot, unless the snapshot's revision is older and apply skips
        // it, in which case usable stays false.
        val snapshot = try {
            worker.lock()
        } catch (cause: CancellationException) {
            throw cause
        } catch (ignored: Exception) {
            // Locking is best-effort.
            return@facade
        }
        usable = false
        apply(snapshot)
    }

    /** A write at the present time. */
    suspend fun perform(command: DomainCommand, observed: ObservedRevision): WriteReceipt =
        perform(command, observed, null)

    /**
     * An optimistic write against the revision the caller observed. The observed context must
     * match both before and after the worker call. A mismatch after the write throws
     * DestinationChanged inside the try, where the context check keeps it from being reported.
     */
    suspend fun perform(
        command: DomainCommand,
        observed: ObservedRevision,
        claimedMs: Long?
    ): WriteReceipt {
        return facade {
            restore()
            val startContext = context
            if (observed.context != startContext) throw SessionError.DestinationChanged()
            try {
                // claimedMs passes through unchanged. The present-time overload sends null.
                val outcome = worker.write(
                    command,
                    observed.revision,
                    claimedMs
                )
                if (observed.context != context) throw SessionError.DestinationChanged()
                apply(outcome.second)
                // A successful write wakes the sync loop so the change can reach the homes
                // promptly.
                if (homesConfigured) requestSync()
                outcome.first
            } catch (refusal: SessionRefusal) {
                if (observed.context == context) {
                    apply(refusal.snapshot)
                    _state.update { it.copy(lastError = refusal.error.message) }
                }
                throw refusal.error
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Exception) {
                if (observed.context == context) handleCommandError(cause)
                throw cause
            }
        }
    }

    suspend fun proposeTransition(changeJson: String): String {
        return facade {
            restore()
            val canonicalChange = try {
                // The worker returns the canonical change, which becomes both the submission key
                // and the return value.
                val outcome = worker.submitTransition(changeJson)
                apply(outcome.second)
                outcome.first
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Exception) {
                handleCommandError(cause)
                throw cause
            }
            submitUntilReceipted(
                canonicalChange,
                Submission.Kind.TRANSITION
            )
            canonicalChange
        }
    }

    suspend fun provisionRequest(
        endpoint: String,
        deviceSignerId: String,
        keySlot: String,
        retrievalSeed: String,
        accountId: String,
        transport: HomeTransport?,
        transportFlag: Boolean
    ): ByteArray {
        // The body holds the account, seed and slot. signCall signs it with deviceSignerId as
        // audience and home.provision as purpose, and its result goes into a Colophon
        // authorization header.
        val encodedBody = Json.write(
            mapOf(
                "account" to accountId,
                "base" to retrievalSeed,
                "slot" to keySlot
            )
        )
        val authorization = "Colophon ${signCall(deviceSignerId, "home.provision", encodedBody)}"
        // Content-Length counts bytes of the UTF-8 encoding, which exceeds the character count for
        // non-ASCII text.
        val bytes = encodedBody.toByteArray()
        // Without an explicit transport, a plain HTTP transport is used.
        val homeTransport = transport ?: HttpHomeTransport(transportFlag)
        val response = homeTransport.send(
            HttpRequest(
                0uL,
                "",
                HttpMethod.POST,
                endpoint,
                listOf(
                    Header("Content-Type", "application/json"),
                    Header("Content-Length", bytes.size.toString()),
                    Header("Authorization", authorization)
                ),
                bytes
            )
        )
        // Any status other than 200 is refused, including other 2xx codes. When HomeRefusal.of
        // yields null, the code and retry-after in ProvisionRefusal stay null.
        if (response.status != 200u) {
            val refusal = HomeRefusal.of(
                response.status.toInt(),
                response.headers,
                response.body
            )
            throw ProvisionRefusal(response.status.toInt(), refusal?.code, refusal?.retryAfterSeconds)
        }
        return response.body
    }

    /**
     * Records the namespace revision, 0 when absent, and checks it again after the worker answers.
     * Example: namespaceRevisions for a namespace is 4 at the start, and a refresh applies 5 while
     * the query runs, so the result is discarded with StaleRevision.
     */
    suspend fun query(
        namespace: String,
        name: String,
        argumentsJson: String
    ): String {
        return facade {
            restore()
            if (!hasUsableContent) throw SessionError.NotReady()
            val readContext = context
            val readRevision = _state.value.namespaceRevisions[namespace] ?: 0uL
            try {
                val result = worker.query(
                    namespace,
                    name,
                    argumentsJson
                )
                if (
                    context != readContext ||
                    !hasUsableContent ||
                    (_state.value.namespaceRevisions[namespace] ?: 0uL) != readRevision
                ) {
                    // Thrown inside the try, so it also passes through handleCommandError when the
                    // context is unchanged.
                    throw SessionError.StaleRevision()
                }
                result
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Exception) {
                if (context == readContext) handleCommandError(cause)
                throw cause
            }
        }
    }

    /**
     * Calls the worker directly, without the lane or restore. submitUntilReceipted reads the first
     * count as receipted and the second as the number of homes.
     */
    suspend fun receipts(namespace: String): Pair<Int, Int> =
        worker.receipts(namespace)


    /**
     * Set once by restore and not cleared in this class, so every later restore joins the same
     * finished job.
     */
    private var restoreJob: Job? = null

    suspend fun rejectPairing(pairing: AccountPairing) {
        facade { worker.rejectPairing(pairing) }
    }

    suspend fun rejoin(keys: AsyncKeyProvider) {
        facade {
            restore()
            // Invalidating first drops the results of commands already in flight before the phase
            // shows Opening.
            invalidateContext()
            _state.update { it.copy(phase = SessionPhase.Opening) }
            val rejoinContext = context
            try {
                // The snapshot is applied, and the watcher and sync loop started, only if no
                // further invalidation happened meanwhile. A failure goes to fail under the same
                // check.
                val snapshot = worker.rejoin(keys)
                // A context change while rejoining makes this result stale.
                if (rejoinContext == context) {
                    apply(snapshot)
                    startWatching()
                    startSyncLoop()
                }
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Exception) {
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
        // The conflated channel never blocks the caller. Repeated requests before the loop wakes
        // result in one pass.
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
            throw cause
        }
        // The worker's returned sequence is the key waited on and then returned.
        submitUntilReceipted(seq, Submission.Kind.TRANSITION)
        seq
    }

    /** Starts the restore job once and waits for it to finish. */
    suspend fun restore() {
        // Only the check-and-launch runs on the lane, so concurrent callers get the same job. join
        // then suspends until restoreLaunched finishes, or returns at once if it already has.
        val restore = facade { restoreJob ?: scope.launch { restoreLaunched() }.also { restoreJob = it } }
        restore.join()
    }

    /** Refreshes, then resumes a pending creation when there is still no library. */
    suspend fun retry() = facade {
        refresh()
        // Checked after the refresh, so a NoLibrary phase from that refresh resumes an interrupted
        // creation.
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

/**
 * App-side session around a [SessionWorker]. Commands reach the worker
 * through [facade], which restores the session before the command runs.
 */



    /**
     * Cancels [scope] and locks the worker. Failures while locking are
     * ignored; cancellation is rethrown.
     */
    suspend fun shutdown() {
        // Cancels every background job first, then locks and waits for the lock. A lock failure is
        // swallowed, but cancellation still propagates.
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
            // The worker takes argsJson first, and its signature comes back as URL-safe Base64
            // without padding.
            Base64.getUrlEncoder().withoutPadding()
                .encodeToString(worker.signCall(argsJson, audience, purpose))
        }


    /**
     * Stops only the sync and due loops. The watcher, checkpoint and batch jobs keep running.
     * Clearing the fields lets the start functions launch the loops again.
     */
    fun stopSync() {
        syncJob?.cancel()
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
        // Without homes, or with an empty key, nothing is recorded or awaited.
        if (!homesConfigured || key.isEmpty()) {
            return
        }
        // With the 15_000 ms default the deadline lies 15_000_000_000 ns ahead.
        val deadline = System.nanoTime() + timeoutMillis * 1_000_000
        // The first entry shows zero receipts out of the homes currently shown in the state.
        var last = Submission(key, kind, receipted = 0, homes = homes.size, complete = false)
        record(last)
        var backoff = 500L
        while (true) {
            if (System.nanoTime() >= deadline) {
                record(last.copy(complete = true))
                return
            }
            // Stop once the calling coroutine is no longer active.
            if (!currentCoroutineContextActive()) {
                record(last.copy(complete = true))
                return
            }
            // A sync pass precedes each poll, so receipts from the homes can arrive before the
            // counts are read.
            syncNow()
            val counts = try {
                worker.receipts(key)
            } catch (e: CancellationException) {
                // Cancellation must not disappear into retry handling.
                throw e
            } catch (e: Exception) {
                // A failed poll leaves last unchanged and is retried after the backoff.
                null
            }
            if (counts != null) {
                last = Submission(key, kind, counts.first, counts.second, false)
                record(last)
                // Finishes when the worker reports no homes or receipts cover every home. Example:
                // counts (2, 3) keep polling, while (3, 3) or (0, 0) complete.
                if (counts.second == 0 || counts.first >= counts.second) {
                    record(last.copy(complete = true))
                    return
                }
            }
            delay(backoff)
            // Backoff doubles from 500 ms, capped at 15 s. Ignoring sync time, polls fall at 0,
            // 0.5, 1.5, 3.5 and 7.5 s, and the check after the 8 s wait finds the 15 s deadline
            // passed.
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
                // The worker returns the key to wait on, which may differ from the key passed in.
                val (resultKey, snapshot) = worker.suspend(key, transition)
                apply(snapshot)
                resultKey
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                handleCommandError(e)
                throw e
            }
            submitUntilReceipted(submittedKey, Submission.Kind.SUSPEND)
        }
    }


/**
 * Every consumer-facing command funnels through [facade]. Commands re-check the session context
 * they observed before surfacing results, so a context change that lands meanwhile makes the
 * command fail closed.
 */


    /** Runs a manual sync under the one syncMutex lane; false when the homes are not configured. */
    suspend fun syncNow(): Boolean {
        if (!homesConfigured) return false
        // Without homes configured, this returns false. The mutex is taken before entering the
        // lane, so a second caller suspends until the running pass, including its nested
        // refreshes, completes.
        return syncMutex.withLock { facade { runSync() } }
    }

    /** Brings the session up through [restore] first, then transfers the seed at the worker. */
    suspend fun transferSeed(pairing: AccountPairing) = facade {
        restore()
        worker.transferSeed(pairing)
    }

    /** Unlocks at the worker; the result or failure is surfaced only if the context is unchanged. */
    suspend fun unlock() {
        // Runs without restore. The snapshot is applied and the watcher started only while the
        // context captured before the call still holds.
        facade {
            val unlockContext = context
            try {
                val snapshot = worker.unlock()
                if (unlockContext == context) {
                    apply(snapshot)
                    startWatching()
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                if (unlockContext == context) fail(error)
            }
        }
    }

    /** Runs the owner step for the transition, then submits the veto until it is receipted. */
    suspend fun veto(transition: String) {
        facade {
            // An error inside owner is reported and rethrown, so the veto is then never submitted.
            // The transition string itself is the key awaited.
            owner { worker.veto(transition) }
            submitUntilReceipted(transition, Submission.Kind.VETO)
        }
    }

    /** Returns the namespace text; fails with [SessionError.StaleRevision] if the context, the
     *  usable content or the namespace revision changed while it was being read. */
    suspend fun view(namespace: String): String = facade {
        restore()
        if (!hasUsableContent) throw SessionError.NotReady()
        val viewContext = context
        // A namespace missing from namespaceRevisions counts as revision 0 both before and after
        // the read.
        val revisionBefore = _state.value.namespaceRevisions[namespace] ?: 0uL
        try {
            val text = worker.view(namespace)
            // Runs between the read and the checks, so a hook can change the context or revision
            // to exercise the StaleRevision path.
            afterViewForTests?.invoke()
            if (viewContext == context && hasUsableContent &&
                (_state.value.namespaceRevisions[namespace] ?: 0uL) == revisionBefore
            ) text else throw SessionError.StaleRevision()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            if (viewContext == context) handleCommandError(error)
            throw error
        }
    }
}
