/*
 * Carries a passkey credential id and its PRF output across the boundary as two byte arrays, in
 * that order.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** A passkey's answer to a [PrfRequest]. */
data class PrfAnswer(
    val `credentialId`: kotlin.ByteArray,
    val `output`: kotlin.ByteArray,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypePrfAnswer : FfiConverterRustBuffer<PrfAnswer> {
    /**
     * Both fields are byte arrays, so only their position tells them apart; read must keep the
     * order write uses.
     */
    override fun read(buf: ByteBuffer): PrfAnswer {
        return PrfAnswer(
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    /**
     * The size is the sum of both arrays' encoded sizes.
     */
    override fun allocationSize(value: PrfAnswer) = (
            FfiConverterByteArray.allocationSize(value.`credentialId`) +
            FfiConverterByteArray.allocationSize(value.`output`)
    )

    override fun write(value: PrfAnswer, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.`credentialId`, buf)
        FfiConverterByteArray.write(value.`output`, buf)
    }
}
