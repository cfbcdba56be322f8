package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class SignatureResult {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeSignatureResult : FfiConverterRustBuffer<SignatureResult> {
    override fun read(buf: ByteBuffer): SignatureResult {
        return SignatureResult(
        )
    }

    override fun allocationSize(value: SignatureResult) = (
            0UL
    )

    override fun write(value: SignatureResult, buf: ByteBuffer) {
    }
}
