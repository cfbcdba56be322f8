package com.jallaza.colophon.session

import com.jallaza.colophon.AccountPairing
import com.jallaza.colophon.ControllerRole
import com.jallaza.colophon.PairingTransferKey
import com.jallaza.colophon.SealedSeed
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlin.math.pow
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Public facade around the session layer. Operations are suspend methods that run
 * on the [SessionWorker].
 */
public class ColophonSession private constructor(internal val worker: SessionWorker) : AutoCloseable {
    // A private supervised scope for the due and sync loops and the storage-change collector.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val _state = MutableStateFlow(SessionState())

    // Wakes the sync loop early, and while the session is stopped it is the only way
    // the loop resumes.
    internal val syncSignal = Channel<Unit>(Channel.CONFLATED)

    private var dueJob: Job? = null
    private var syncJob: Job? = null
    private var watchJob: Job? = null
    /**
     * Read from loop coroutines on other threads, so writes must be visible to them.
     */
    @Volatile
    private var homesConfigured = false

    private fun startDueLoop() {
        // Repeated calls start no second loop.
        if (dueJob != null) return
        dueJob = scope.launch {
            while (isActive) {
                delay(60_000L)
                // Due work is recorded only while Ready. Other phases just skip that minute.
                if (phase == SessionPhase.Ready) {
                    try {
                        apply(worker.recordDue())
                    } catch (e: CancellationException) {
                        // Cancellation must propagate to end the loop, so it is rethrown before
                        // the generic catch swallows it.
                        throw e
                    } catch (_: Exception) {
                        // Best-effort duty; the next minute retries.
                    }
                }
            }
        }
    }

    private fun startSyncLoop() {
        // The loop starts only once homes are configured, and at most once, since a second loop
        // would double the sync traffic.
        if (!homesConfigured || syncJob != null) return
        syncJob = scope.launch {
            var failures = 0
            while (isActive) {
                val activity = syncNow()
                if (phase.isStopped) {
                    // Stopped: wait for a signal before syncing again.
                    syncSignal.receive()
                } else {
                    // A productive sync polls at the host's interval; an idle or failing
                    // one backs off exponentially, capped at a minute, with jitter. A
                    // signal ends the wait early.
                    if (activity) {
                        // A productive sync resets the count, so the next idle sync starts again
                        // at one second.
                        failures = 0
                        withTimeoutOrNull(duties.pollIntervalMs) { syncSignal.receive() }
                    } else {
                        failures += 1
                        // Idle or failing syncs wait 2^(failures-1) seconds, capped at 60.
                        // Failures 1, 2, 3 give 1, 2 and 4 seconds, and from the seventh on (64)
                        // the wait stays at 60. Jitter then scales this to 50–100%, so 4 s at 0.75
                        // waits 3000 ms.
                        val backoff = minOf(60.0, 2.0.pow(max(0, failures - 1)))
                        val jitter = Random.nextDouble(0.5, 1.0)
                        withTimeoutOrNull((backoff * jitter * 1_000).toLong()) { syncSignal.receive() }
                    }
                }
            }
        }
    }

    private fun startWatching() {
        if (watchJob != null) return
        watchJob = scope.launch {
            try {
                worker.storage().changes().collect { change ->
                    when (change) {
                        // Sync runs in its own coroutine so a slow sync does not hold up
                        // collecting later changes.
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
                // Any failure ends collection. The error is only recorded in the state, and later
                // changes are not observed.
                _state.update { it.copy(errorMessage = e.message) }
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
        owner { worker.acceptSeedTransfer(key, pairing, sealed, label) }
    }

    /** Acknowledges the activation with sequence number [seq]; a failure is recorded in the state. */
    public suspend fun acknowledgeActivation(seq: ULong) {
        facade {
            try {
                apply(worker.acknowledgeActivation(seq))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _state.update { it.copy(errorMessage = e.message) }
            }
        }
    }

    /** Adds a controller with [roles] through the worker. */
    public suspend fun addController(
        provider: AsyncKeyProvider,
        deviceId: String,
        roles: List<ControllerRole>,
        explicitInstall: Boolean
    ) {
        owner { worker.addController(provider, deviceId, roles, explicitInstall) }
    }
}
