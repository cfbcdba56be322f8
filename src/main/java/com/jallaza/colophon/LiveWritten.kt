package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class LiveWritten {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeLiveWritten : FfiConverterRustBuffer<LiveWritten> {
    override fun read(buf: ByteBuffer): LiveWritten {
        return LiveWritten(
        )
    }

    override fun allocationSize(value: LiveWritten) = (
            0UL
    )

    override fun write(value: LiveWritten, buf: ByteBuffer) {
    }
}
