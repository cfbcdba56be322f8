package com.jallaza.colophon

import java.nio.ByteBuffer

/** The key a seed transfer is sealed to. */
data class PairingTransferKey(
    val `bytes`: kotlin.ByteArray,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypePairingTransferKey : FfiConverterRustBuffer<PairingTransferKey> {
    override fun read(buf: ByteBuffer): PairingTransferKey {
        return PairingTransferKey(
            FfiConverterByteArray.read(buf),
        )
    }

    override fun allocationSize(value: PairingTransferKey) = (
            FfiConverterByteArray.allocationSize(value.`bytes`)
    )

    override fun write(value: PairingTransferKey, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.`bytes`, buf)
    }
}
