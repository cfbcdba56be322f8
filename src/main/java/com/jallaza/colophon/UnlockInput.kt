package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class UnlockInput {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeUnlockInput : FfiConverterRustBuffer<UnlockInput> {
    override fun read(buf: ByteBuffer): UnlockInput {
        return UnlockInput(
        )
    }

    override fun allocationSize(value: UnlockInput) = (
            0UL
    )

    override fun write(value: UnlockInput, buf: ByteBuffer) {
    }
}
