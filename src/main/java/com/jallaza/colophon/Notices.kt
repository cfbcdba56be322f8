package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class Notices {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeNotices : FfiConverterRustBuffer<Notices> {
    override fun read(buf: ByteBuffer): Notices {
        return Notices(
        )
    }

    override fun allocationSize(value: Notices) = (
            0UL
    )

    override fun write(value: Notices, buf: ByteBuffer) {
    }
}
