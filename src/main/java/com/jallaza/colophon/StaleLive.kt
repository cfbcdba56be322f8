package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class StaleLive {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeStaleLive : FfiConverterRustBuffer<StaleLive> {
    override fun read(buf: ByteBuffer): StaleLive {
        return StaleLive(
        )
    }

    override fun allocationSize(value: StaleLive) = (
            0UL
    )

    override fun write(value: StaleLive, buf: ByteBuffer) {
    }
}
