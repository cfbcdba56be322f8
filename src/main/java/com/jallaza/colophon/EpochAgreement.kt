package com.jallaza.colophon

import java.nio.ByteBuffer

/** A key agreement the device must answer to unlock a namespace. */
data class EpochAgreement(
    val `namespace`: kotlin.String,
    val `peer`: kotlin.ByteArray,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeEpochAgreement : FfiConverterRustBuffer<EpochAgreement> {
    override fun read(buf: ByteBuffer): EpochAgreement {
        return EpochAgreement(
            FfiConverterString.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    override fun allocationSize(value: EpochAgreement) = (
            FfiConverterString.allocationSize(value.`namespace`) +
            FfiConverterByteArray.allocationSize(value.`peer`)
    )

    override fun write(value: EpochAgreement, buf: ByteBuffer) {
        FfiConverterString.write(value.`namespace`, buf)
        FfiConverterByteArray.write(value.`peer`, buf)
    }
}
