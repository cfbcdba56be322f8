package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class PreparedCall {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypePreparedCall : FfiConverterRustBuffer<PreparedCall> {
    override fun read(buf: ByteBuffer): PreparedCall {
        return PreparedCall(
        )
    }

    override fun allocationSize(value: PreparedCall) = (
            0UL
    )

    override fun write(value: PreparedCall, buf: ByteBuffer) {
    }
}
