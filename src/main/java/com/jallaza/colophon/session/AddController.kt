/*
 * Adds a new controller to the account. The existing custody is extended with the new key's
 * provider, the control signers are gathered, and the engine runs the add action.
 */
package com.jallaza.colophon.session

import com.jallaza.colophon.AddMode
import com.jallaza.colophon.ControllerSpec
import com.jallaza.colophon.RuleKind
import com.jallaza.colophon.SignerNeed
import com.jallaza.colophon.Written
import com.jallaza.colophon.accountKeyId

/** Adds [spec] as a controller, signing with [custody] extended by the key of [possession]. */
internal suspend fun SessionWorker.addController(
    engine: ColophonEngine,
    custody: KeyCustody,
    controllerKid: String,
    spec: ControllerSpec,
    possession: AsyncKeyProvider,
    mode: AddMode,
): Written {
    // Register the possession provider under the account key id of the new controller's signing
    // key, so the new key can sign alongside the current ones.
    val merged = custody.merging(accountKeyId(spec.key.signingKey), SessionKeys(possession))
    // Signers required at CONTROL level for the acting controller.
    val signerList = signers(engine, controllerKid, SignerNeed.CONTROL)
    // persistOn(engine) supplies the engine's persist step for the resulting write.
    return engine.execute(merged, persistOn(engine)) { it.beginAddController(spec, mode, signerList, RuleKind.CONTROL, ByteArray(0)) }
}
