/*
 * Carries a credential id and the salt to evaluate across the boundary as two byte arrays, id
 * first.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** A PRF evaluation a passkey must answer. */
data class PrfRequest(
    val `credentialId`: kotlin.ByteArray,
    val `salt`: kotlin.ByteArray,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypePrfRequest : FfiConverterRustBuffer<PrfRequest> {
    /**
     * Since both fields share a type, swapping them here or in write would still compile yet mix
     * up id and salt.
     */
    override fun read(buf: ByteBuffer): PrfRequest {
        return PrfRequest(
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    /**
     * The size is the sum of the two arrays' encoded sizes.
     */
    override fun allocationSize(value: PrfRequest) = (
            FfiConverterByteArray.allocationSize(value.`credentialId`) +
            FfiConverterByteArray.allocationSize(value.`salt`)
    )

    override fun write(value: PrfRequest, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.`credentialId`, buf)
        FfiConverterByteArray.write(value.`salt`, buf)
    }
}
