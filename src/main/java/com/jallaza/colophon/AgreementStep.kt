package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class AgreementStep {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeAgreementStep : FfiConverterRustBuffer<AgreementStep> {
    override fun read(buf: ByteBuffer): AgreementStep {
        return AgreementStep(
        )
    }

    override fun allocationSize(value: AgreementStep) = (
            0UL
    )

    override fun write(value: AgreementStep, buf: ByteBuffer) {
    }
}
