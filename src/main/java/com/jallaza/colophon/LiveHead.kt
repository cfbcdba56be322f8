package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class LiveHead {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeLiveHead : FfiConverterRustBuffer<LiveHead> {
    override fun read(buf: ByteBuffer): LiveHead {
        return LiveHead(
        )
    }

    override fun allocationSize(value: LiveHead) = (
            0UL
    )

    override fun write(value: LiveHead, buf: ByteBuffer) {
    }
}
