/*
 * Carries a signer id and its signature bytes across the native boundary; the converter writes
 * signer then bytes and reads them back in that order. As a data class, it compares bytes by array
 * reference, not content.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** A signer's signature over an [AccountSigningStep]. */
data class Signature(
    val `signer`: kotlin.String,
    val `bytes`: kotlin.ByteArray,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeSignature : FfiConverterRustBuffer<Signature> {
    override fun read(buf: ByteBuffer): Signature {
        return Signature(
            FfiConverterString.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    override fun allocationSize(value: Signature) = (
            FfiConverterString.allocationSize(value.`signer`) +
            FfiConverterByteArray.allocationSize(value.`bytes`)
    )

    override fun write(value: Signature, buf: ByteBuffer) {
        FfiConverterString.write(value.`signer`, buf)
        FfiConverterByteArray.write(value.`bytes`, buf)
    }
}
