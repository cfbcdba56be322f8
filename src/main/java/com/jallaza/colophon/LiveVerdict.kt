package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class LiveVerdict {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeLiveVerdict : FfiConverterRustBuffer<LiveVerdict> {
    override fun read(buf: ByteBuffer): LiveVerdict {
        return LiveVerdict(
        )
    }

    override fun allocationSize(value: LiveVerdict) = (
            0UL
    )

    override fun write(value: LiveVerdict, buf: ByteBuffer) {
    }
}
