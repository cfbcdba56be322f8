package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class Owed {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeOwed : FfiConverterRustBuffer<Owed> {
    override fun read(buf: ByteBuffer): Owed {
        return Owed(
        )
    }

    override fun allocationSize(value: Owed) = (
            0UL
    )

    override fun write(value: Owed, buf: ByteBuffer) {
    }
}
