/*
 * Turns pairing request bytes into a ScannedRequest: the pairing scan runs inside withLedger for
 * the account, which supplies a failure limiter, and the same bytes are read again to describe the
 * access.
 */
package com.jallaza.colophon.session

import com.jallaza.colophon.AccountPairing
import com.jallaza.colophon.PairingFailureLimiter
import com.jallaza.colophon.accountRequestInfo

/**
 * Scans the pairing request in [data] against this account's ledger and describes the access it
 * asks for.
 */
internal suspend fun SessionWorker.scanRequest(data: ByteArray): ScannedRequest {
    if (this.engine == null) reconcile()
    // Reconciles first when no engine is loaded; still having no account id means the session is
    // not ready.
    val accountId = this.accountId ?: throw SessionError.NotReady()
    val nowMs = this.nowMs
    val pairing = withLedger(accountId) { limiter: PairingFailureLimiter ->
        scanRequestPairing(accountId, data, nowMs, limiter)
    }
    val request = accountRequestInfo(data)
    return ScannedRequest(accessRequest(request, data), pairing)
}

private fun scanRequestPairing(accountId: String, data: ByteArray, nowMs: Long, limiter: PairingFailureLimiter): AccountPairing =
    AccountPairing.scanRequest(accountId, data, limiter, nowMs)
