package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class RefusedHead {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeRefusedHead : FfiConverterRustBuffer<RefusedHead> {
    override fun read(buf: ByteBuffer): RefusedHead {
        return RefusedHead(
        )
    }

    override fun allocationSize(value: RefusedHead) = (
            0UL
    )

    override fun write(value: RefusedHead, buf: ByteBuffer) {
    }
}
