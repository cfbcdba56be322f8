package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class EpochAgreement {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeEpochAgreement : FfiConverterRustBuffer<EpochAgreement> {
    override fun read(buf: ByteBuffer): EpochAgreement {
        return EpochAgreement(
        )
    }

    override fun allocationSize(value: EpochAgreement) = (
            0UL
    )

    override fun write(value: EpochAgreement, buf: ByteBuffer) {
    }
}
