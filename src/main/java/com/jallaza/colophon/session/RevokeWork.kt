package com.jallaza.colophon.session

import com.jallaza.colophon.AccountAction
import com.jallaza.colophon.AccountEngine
import com.jallaza.colophon.KeepMode
import com.jallaza.colophon.RevokeKeep
import com.jallaza.colophon.SignerNeed

import java.security.SecureRandom

/**
 * Revokes every membership of [member], signed by the control signers of [memberId], and returns
 * the engine's result.
 */
internal suspend fun SessionWorker.revoke(engine: ColophonEngine, custody: KeyCustody, memberId: String, member: String): Any? {
    // Signers come from memberId, this session's member, not from the member being revoked.
    val signers = signers(engine, memberId, SignerNeed.CONTROL)
    val persist = persistOn(engine)
    return engine.execute(custody, persist) { revokeAction(member, signers, it) }
}

// Revokes every membership of the member, keeping everything; the fresh randomness is wiped afterwards.
private fun revokeAction(memberId: String, signers: List<String>, engine: AccountEngine): AccountAction {
    // Fresh 32 random bytes per action, zeroed in finally whether beginRevoke returns or throws.
    val randomness = ByteArray(32).also { SecureRandom().nextBytes(it) }
    try {
        return engine.beginRevoke(memberId, RevokeKeep(KeepMode.EVERYTHING, emptyList(), emptyList()), signers, randomness)
    } finally {
        randomness.fill(0)
    }
}
