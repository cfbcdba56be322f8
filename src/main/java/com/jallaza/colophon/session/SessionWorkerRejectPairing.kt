package com.jallaza.colophon.session

import com.jallaza.colophon.AccountPairing
import com.jallaza.colophon.PairingFailureLimiter
import com.jallaza.colophon.PairingStage

/**
 * Rejects [pairing] for the current account through its limiter ledger.
 */
internal suspend fun SessionWorker.rejectPairing(pairing: AccountPairing) {
    // The ledger is kept per account, so without one there is nothing to reject against.
    val forAccount = accountId ?: throw SessionError.NotReady()
    // Time is read once, before entering the ledger, so the rejection carries the call time.
    val at = nowMs
    withLedger(forAccount) { limiter -> applyRejection(pairing, at, limiter) }
}

private fun applyRejection(
    pairing: AccountPairing,
    at: Long,
    limiter: PairingFailureLimiter,
) {
    // At the code or revealed stage the rejection counts against the limiter;
    // any other stage is simply abandoned.
    when (pairing.stage()) {
        PairingStage.CODE, PairingStage.REVEALED -> pairing.reject(limiter, at)
        else -> pairing.abandon(at)
    }
}
