package com.jallaza.colophon.session

import com.jallaza.colophon.AccountPairing

/** Abandons [pairing]; when an account is known this happens inside its ledger. */
internal fun SessionWorker.abandonApproval(pairing: AccountPairing) {
    // Both values are read once, so every abandon path uses the same timestamp.
    val now = nowMs
    val acct = accountId
    // Without a known account, the abandon runs outside any ledger.
    if (acct == null) pairing.abandon(now) else withLedger(acct) { limiter -> pairing.abandon(now) }
}
