/*
 * Holds a key as a controller descriptor shows it: the sign form, the signing key, an optional
 * agreement key and optional locations, the unresolved strings, and a list of keys. It serializes
 * these seven fields in declaration order through their own converters.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** A key as a controller descriptor shows it. */
data class KeyDescriptorView(
    val `form`: SignForm,
    val `signingKey`: kotlin.ByteArray,
    val `agreementKey`: kotlin.ByteArray?,
    val `signingLocation`: kotlin.String?,
    val `agreementLocation`: kotlin.String?,
    val `unresolved`: List<kotlin.String>,
    val `keys`: List<kotlin.ByteArray>,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeKeyDescriptorView : FfiConverterRustBuffer<KeyDescriptorView> {
    /**
     * signingKey is required and is read with the plain byte-array converter, while agreementKey
     * may be absent and uses the optional one; mixing them up would misread every later field.
     */
    override fun read(buf: ByteBuffer): KeyDescriptorView {
        return KeyDescriptorView(
            FfiConverterTypeSignForm.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterOptionalByteArray.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterSequenceByteArray.read(buf),
        )
    }

    /**
     * The total is the sum of each field's size; signingKey adds 4 plus its length, so a 32-byte
     * key contributes 36.
     */
    override fun allocationSize(value: KeyDescriptorView) = (
            FfiConverterTypeSignForm.allocationSize(value.`form`) +
            FfiConverterByteArray.allocationSize(value.`signingKey`) +
            FfiConverterOptionalByteArray.allocationSize(value.`agreementKey`) +
            FfiConverterOptionalString.allocationSize(value.`signingLocation`) +
            FfiConverterOptionalString.allocationSize(value.`agreementLocation`) +
            FfiConverterSequenceString.allocationSize(value.`unresolved`) +
            FfiConverterSequenceByteArray.allocationSize(value.`keys`)
    )

    override fun write(value: KeyDescriptorView, buf: ByteBuffer) {
        FfiConverterTypeSignForm.write(value.`form`, buf)
        FfiConverterByteArray.write(value.`signingKey`, buf)
        FfiConverterOptionalByteArray.write(value.`agreementKey`, buf)
        // signingLocation goes before agreementLocation, as in read; both are optional strings, so
        // a swap would exchange them silently.
        FfiConverterOptionalString.write(value.`signingLocation`, buf)
        FfiConverterOptionalString.write(value.`agreementLocation`, buf)
        FfiConverterSequenceString.write(value.`unresolved`, buf)
        FfiConverterSequenceByteArray.write(value.`keys`, buf)
    }
}
