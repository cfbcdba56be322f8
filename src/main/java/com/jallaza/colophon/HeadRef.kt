package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class HeadRef {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeHeadRef : FfiConverterRustBuffer<HeadRef> {
    override fun read(buf: ByteBuffer): HeadRef {
        return HeadRef(
        )
    }

    override fun allocationSize(value: HeadRef) = (
            0UL
    )

    override fun write(value: HeadRef, buf: ByteBuffer) {
    }
}
