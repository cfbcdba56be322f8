package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class CallOrigin {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeCallOrigin : FfiConverterRustBuffer<CallOrigin> {
    override fun read(buf: ByteBuffer): CallOrigin {
        return CallOrigin(
        )
    }

    override fun allocationSize(value: CallOrigin) = (
            0UL
    )

    override fun write(value: CallOrigin, buf: ByteBuffer) {
    }
}
