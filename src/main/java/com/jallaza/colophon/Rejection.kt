package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class Rejection {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeRejection : FfiConverterRustBuffer<Rejection> {
    override fun read(buf: ByteBuffer): Rejection {
        return Rejection(
        )
    }

    override fun allocationSize(value: Rejection) = (
            0UL
    )

    override fun write(value: Rejection, buf: ByteBuffer) {
    }
}
