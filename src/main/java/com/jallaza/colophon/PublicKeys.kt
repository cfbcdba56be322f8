/*
 * Carries a device's signing and agreement public keys across the boundary as two byte arrays,
 * signing first.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** A device's public signing and agreement keys. */
data class PublicKeys(
    val `signing`: kotlin.ByteArray,
    val `agreement`: kotlin.ByteArray,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypePublicKeys : FfiConverterRustBuffer<PublicKeys> {
    /**
     * Both keys are byte arrays, so read and write must agree on order, or the keys would trade
     * places silently.
     */
    override fun read(buf: ByteBuffer): PublicKeys {
        return PublicKeys(
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    /**
     * The buffer size is the sum of both keys' encoded sizes.
     */
    override fun allocationSize(value: PublicKeys) = (
            FfiConverterByteArray.allocationSize(value.`signing`) +
            FfiConverterByteArray.allocationSize(value.`agreement`)
    )

    override fun write(value: PublicKeys, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.`signing`, buf)
        FfiConverterByteArray.write(value.`agreement`, buf)
    }
}
