package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class PreparedAction {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypePreparedAction : FfiConverterRustBuffer<PreparedAction> {
    override fun read(buf: ByteBuffer): PreparedAction {
        return PreparedAction(
        )
    }

    override fun allocationSize(value: PreparedAction) = (
            0UL
    )

    override fun write(value: PreparedAction, buf: ByteBuffer) {
    }
}
