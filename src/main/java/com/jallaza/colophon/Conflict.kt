package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class Conflict {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeConflict : FfiConverterRustBuffer<Conflict> {
    override fun read(buf: ByteBuffer): Conflict {
        return Conflict(
        )
    }

    override fun allocationSize(value: Conflict) = (
            0UL
    )

    override fun write(value: Conflict, buf: ByteBuffer) {
    }
}
