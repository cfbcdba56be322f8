package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class OpenInfo {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeOpenInfo : FfiConverterRustBuffer<OpenInfo> {
    override fun read(buf: ByteBuffer): OpenInfo {
        return OpenInfo(
        )
    }

    override fun allocationSize(value: OpenInfo) = (
            0UL
    )

    override fun write(value: OpenInfo, buf: ByteBuffer) {
    }
}
