/*
 * Encodes the device's answer as a namespace string followed by the shared byte array, read and
 * written in that order.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** The device's answer to an [EpochAgreement]. */
data class EpochAnswer(
    val `namespace`: kotlin.String,
    val `shared`: kotlin.ByteArray,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeEpochAnswer : FfiConverterRustBuffer<EpochAnswer> {
    override fun read(buf: ByteBuffer): EpochAnswer {
        return EpochAnswer(
            FfiConverterString.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    /**
     * The size is the string's encoding plus the byte array's encoding. Nothing here checks the
     * length of shared.
     */
    override fun allocationSize(value: EpochAnswer) = (
            FfiConverterString.allocationSize(value.`namespace`) +
            FfiConverterByteArray.allocationSize(value.`shared`)
    )

    override fun write(value: EpochAnswer, buf: ByteBuffer) {
        FfiConverterString.write(value.`namespace`, buf)
        FfiConverterByteArray.write(value.`shared`, buf)
    }
}
