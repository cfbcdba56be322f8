package com.jallaza.colophon.session

import com.jallaza.colophon.AccountPairing
import com.jallaza.colophon.ControllerSpec
import com.jallaza.colophon.SignForm
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

public class ColophonSession : AutoCloseable {
  internal val worker: SessionWorker
  private val _state: MutableStateFlow<SessionState>
  private val scope: CoroutineScope
  @Volatile internal var homesConfigured = false
    private set

  public override fun close() {
    // The session scope is cancelled first, so the lock below runs in a fresh scope that this
    // cancellation cannot stop.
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
    val controller = adding?.let {
      val descriptor = it.provider.keyDescriptor()
      // WebAuthn is derived from the descriptor's form rather than from the caller.
      val spec = ControllerSpec(descriptor, it.label, it.roles, descriptor.form == SignForm.WEBAUTHN, null, emptyList())
      spec to it.provider
    }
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
    // Flips only once, on the first non-empty appointment; later calls leave homeSync untouched.
    if (homes.isNotEmpty() && !homesConfigured) {
      homesConfigured = true
      _state.update { it.copy(homeSync = HomeSyncState.Idle) }
    }
    startSyncLoop()
    if (appointment is HomesAppointment.Pending) {
      for (transition in appointment.transitions) {
        // Transitions are submitted one at a time, in the order the appointment lists them.
        submitUntilReceipted(transition, Submission.Kind.TRANSITION)
      }
    }
    // Without configured homes there is nothing to route, so the appointment returns before
    // registration.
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

  public suspend fun approvalCode(pairing: AccountPairing, e: ByteArray, nb: ByteArray): ApprovalCode = facade {
    worker.approvalCode(pairing, e, nb)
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
    restore()
    val member = memberId ?: throw SessionError.NotReady()
    if (phase != SessionPhase.WaitingForApproval) throw SessionError.InvalidCommand()
    val requestBytes = exportRequest()
    // A null sessionId skips this check; the request must still belong to this member.
    if (sessionId != null && !requestBytes.contentEquals(sessionId)) throw SessionError.InvalidCommand()
    val scanned = scanRequest(requestBytes)
    if (scanned.request.id != member) throw SessionError.InvalidCommand()
    approve(scanned.request, scanned.pairing)
  }
}
