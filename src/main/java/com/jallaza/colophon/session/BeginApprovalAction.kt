/*
 * Starts an approval by building a receive-side pairing from the commitment, using the limiter
 * that the worker's ledger supplies for the account. It then sends the pairing a fresh random
 * nonce and returns the pairing together with the resulting sas.
 */
package com.jallaza.colophon.session

import random.RandomBytes
import com.jallaza.colophon.AccountPairing
import com.jallaza.colophon.PairingFailureLimiter

/** Starts an approval: builds a pairing from the receive commitment and sends a fresh nonce. */
internal class BeginApprovalAction(private val worker: SessionWorker, private val commitment: ByteArray) {
    suspend operator fun invoke(): ApprovalStart {
        // Reconciling loads the account id when no engine exists yet; if the id is still missing
        // afterwards, NotReady is thrown.
        if (worker.engine == null) worker.reconcile()
        val accountId = worker.accountId ?: throw SessionError.NotReady()
        val nowMs = worker.nowMs
        val pairing: AccountPairing = worker.withLedger(accountId) { limiter -> pairingFromCommitment(accountId, commitment, nowMs, limiter) }
        val nonce = ByteArray(32)
        RandomBytes.fill(nonce)
        val sas = try {
            pairing.sendNonce(nonce)
        } finally {
            // The nonce is zeroed even when sendNonce throws.
            nonce.fill(0)
        }
        return ApprovalStart(pairing, sas)
    }

    private fun pairingFromCommitment(accountId: String, commitment: ByteArray, nowMs: Long, limiter: PairingFailureLimiter): AccountPairing =
        AccountPairing.existingReceiveCommitment(accountId, commitment, limiter, nowMs)
}
