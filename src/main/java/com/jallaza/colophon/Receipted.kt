package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class Receipted {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeReceipted : FfiConverterRustBuffer<Receipted> {
    override fun read(buf: ByteBuffer): Receipted {
        return Receipted(
        )
    }

    override fun allocationSize(value: Receipted) = (
            0UL
    )

    override fun write(value: Receipted, buf: ByteBuffer) {
    }
}
