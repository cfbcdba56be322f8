package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class UnlockResult {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeUnlockResult : FfiConverterRustBuffer<UnlockResult> {
    override fun read(buf: ByteBuffer): UnlockResult {
        return UnlockResult(
        )
    }

    override fun allocationSize(value: UnlockResult) = (
            0UL
    )

    override fun write(value: UnlockResult, buf: ByteBuffer) {
    }
}
