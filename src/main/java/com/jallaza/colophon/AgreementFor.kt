package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class AgreementFor {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeAgreementFor : FfiConverterRustBuffer<AgreementFor> {
    override fun read(buf: ByteBuffer): AgreementFor {
        return AgreementFor(
        )
    }

    override fun allocationSize(value: AgreementFor) = (
            0UL
    )

    override fun write(value: AgreementFor, buf: ByteBuffer) {
    }
}
