/*
 * Builds a controller spec from an async key's descriptor and passes it, with the key and an add
 * mode, to the session worker.
 */
package com.jallaza.colophon.session

import com.jallaza.colophon.AddMode
import com.jallaza.colophon.ControllerRole
import com.jallaza.colophon.ControllerSpec
import com.jallaza.colophon.SignForm

/** Adds a controller whose key comes from an [AsyncKeyProvider]. */
public suspend fun ColophonSession.addController(
    key: AsyncKeyProvider,
    label: String,
    roles: List<ControllerRole>,
    immediate: Boolean,
): String = runFacadeBody {
    val descriptor = key.keyDescriptor()
    // Only WebAuthn-form keys are marked PRF capable, and no PRF output is supplied.
    val spec = ControllerSpec(
        key = descriptor,
        label = label, roles = roles,
        prfCapable = descriptor.form == SignForm.WEBAUTHN, prfOkm = null, emptyList(),
    )
    val mode = if (immediate) AddMode.IMMEDIATE else AddMode.TRANSITION
    worker.addController(spec, mode, key)
}
