package com.jallaza.colophon

import java.nio.ByteBuffer

/** A seed sealed to a [PairingTransferKey]. */
data class SealedSeed(
    val `bytes`: kotlin.ByteArray,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeSealedSeed : FfiConverterRustBuffer<SealedSeed> {
    override fun read(buf: ByteBuffer): SealedSeed {
        return SealedSeed(
            FfiConverterByteArray.read(buf),
        )
    }

    override fun allocationSize(value: SealedSeed) = (
            FfiConverterByteArray.allocationSize(value.`bytes`)
    )

    override fun write(value: SealedSeed, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.`bytes`, buf)
    }
}
