package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class Pending {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypePending : FfiConverterRustBuffer<Pending> {
    override fun read(buf: ByteBuffer): Pending {
        return Pending(
        )
    }

    override fun allocationSize(value: Pending) = (
            0UL
    )

    override fun write(value: Pending, buf: ByteBuffer) {
    }
}
