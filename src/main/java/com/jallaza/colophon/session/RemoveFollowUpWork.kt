package com.jallaza.colophon.session

import com.jallaza.colophon.AccountAction
import com.jallaza.colophon.AccountEngine
import com.jallaza.colophon.KeepMode
import com.jallaza.colophon.RemovalFollowUp
import com.jallaza.colophon.RevokeKeep
import com.jallaza.colophon.RuleKind
import com.jallaza.colophon.SignerNeed

import java.security.SecureRandom

/**
 * Carries out the removal follow-up numbered [seq]: revokes each listed member, then removes the
 * listed controllers. Does nothing when no follow-up has that number.
 */
internal suspend fun SessionWorker.removeFollowUp(engine: ColophonEngine, custody: KeyCustody, memberId: String, seq: ULong) {
    val followUps = engine.run { removalFollowUps(it) }
    // Only the first follow-up with a matching seq is used; a missing one is a silent no-op.
    val followUp = followUps.firstOrNull { it.seq == seq } ?: return
    for (member in followUp.members) {
        // Signers and persistence are looked up again for each member, after the previous revoke
        // has been executed.
        val signers = signers(engine, memberId, SignerNeed.CONTROL)
        val persist = persistOn(engine)
        engine.execute(custody, persist) { revokeAction(member, signers, it) }
    }
    // Members are always revoked before controllers; with no controllers listed, the work ends
    // after the revokes.
    if (followUp.controllers.isEmpty()) return
    val signers = signers(engine, memberId, SignerNeed.CONTROL)
    val persist = persistOn(engine)
    engine.execute(custody, persist) { removeControllerAction(followUp, signers, it) }
}

private fun removalFollowUps(engine: AccountEngine) = engine.removalFollowUp()

// Revokes every membership of the member, keeping everything; the fresh randomness is wiped afterwards.
private fun revokeAction(memberId: String, signers: List<String>, engine: AccountEngine): AccountAction {
    // The 32 bytes are zeroed in finally, so also when beginRevoke throws.
    val randomness = ByteArray(32).also { SecureRandom().nextBytes(it) }
    try {
        return engine.beginRevoke(memberId, RevokeKeep(KeepMode.EVERYTHING, emptyList(), emptyList()), signers, randomness)
    } finally {
        randomness.fill(0)
    }
}

// Removes the follow-up's controllers from the control rule; the fresh randomness is wiped afterwards.
private fun removeControllerAction(followUp: RemovalFollowUp, signers: List<String>, engine: AccountEngine): AccountAction {
    val randomness = ByteArray(32).also { SecureRandom().nextBytes(it) }
    try {
        return engine.beginRemoveController(followUp.controllers, emptyList(), signers, RuleKind.CONTROL, false, randomness)
    } finally {
        randomness.fill(0)
    }
}
