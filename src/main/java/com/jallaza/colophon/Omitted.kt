package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class Omitted {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeOmitted : FfiConverterRustBuffer<Omitted> {
    override fun read(buf: ByteBuffer): Omitted {
        return Omitted(
        )
    }

    override fun allocationSize(value: Omitted) = (
            0UL
    )

    override fun write(value: Omitted, buf: ByteBuffer) {
    }
}
