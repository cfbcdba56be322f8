package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class OriginsFor {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeOriginsFor : FfiConverterRustBuffer<OriginsFor> {
    override fun read(buf: ByteBuffer): OriginsFor {
        return OriginsFor(
        )
    }

    override fun allocationSize(value: OriginsFor) = (
            0UL
    )

    override fun write(value: OriginsFor, buf: ByteBuffer) {
    }
}
