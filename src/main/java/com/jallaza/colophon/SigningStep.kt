package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class SigningStep {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeSigningStep : FfiConverterRustBuffer<SigningStep> {
    override fun read(buf: ByteBuffer): SigningStep {
        return SigningStep(
        )
    }

    override fun allocationSize(value: SigningStep) = (
            0UL
    )

    override fun write(value: SigningStep, buf: ByteBuffer) {
    }
}
