package com.jallaza.colophon.session

import random.RandomBytes
import slot.SlotKeys

import com.jallaza.colophon.AccountIdentity
import com.jallaza.colophon.AccountIdentityKind
import com.jallaza.colophon.AccountPairing
import com.jallaza.colophon.PairingTransferKey
import com.jallaza.colophon.SealedSeed
import com.jallaza.colophon.SlotPlan

/** Accepts [seed] for [pairing] under [key], adds a slot labelled [slotLabel] for the owner controller, then reconciles.
 *  The engine is always released, also when a step fails. */
internal suspend fun SessionWorker.acceptSeedTransfer(
    key: PairingTransferKey,
    pairing: AccountPairing,
    seed: SealedSeed,
    slotLabel: String,
) = run {
    loadJournal()
    // The account comes from the worker, then the journal, then storage discovery. A failed
    // listing counts as not found and ends in NotReady.
    val acct = accountId ?: journal.account ?: (try {
        discoverAccount(storage().listing())
    } catch (e: Exception) {
        null
    }) ?: throw SessionError.NotReady()
    accountId = acct
    val custody = ownerCustody()
    val controllerKid = KeyCustody.keyId(configuration.ownerController)
    // The device secrets are open only while the engine is opened.
    val deviceSigner = configuration.deviceSecrets.key(acct).use { secrets ->
        ColophonEngine.open(
            "colophon-owner", MediumSource(storage()), listed(storage().listing()),
            AccountIdentity(AccountIdentityKind.CONTROLLER, controllerKid), acct, emptyList(),
            cached = null, secrets = secrets, nowMs = nowMs,
        )
    }
    // Tracking starts before the try, so the finally always releases it.
    val engine = tracked(deviceSigner)
    try {
        engine.run { it.acceptSeedTransfer(key, pairing, seed) }
        engine.run { it.load() }
        engine.execute(custody, persistOn(engine)) { eng ->
            val salt = ByteArray(32).also { RandomBytes.fill(it) }
            try {
                eng.beginAddSlot(controllerKid, SlotPlan(SlotKeys.fromKeyId(controllerKid), slotLabel), salt)
            } finally {
                // Wipe the random bytes once the slot action has been built.
                salt.fill(0)
            }
        }
    } finally {
        release(engine)
    }
    // This runs only after the engine is released and every step has succeeded.
    reconcile()
}
