package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class WebauthnResult {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeWebauthnResult : FfiConverterRustBuffer<WebauthnResult> {
    override fun read(buf: ByteBuffer): WebauthnResult {
        return WebauthnResult(
        )
    }

    override fun allocationSize(value: WebauthnResult) = (
            0UL
    )

    override fun write(value: WebauthnResult, buf: ByteBuffer) {
    }
}
