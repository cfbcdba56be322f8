package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class HostAction {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeHostAction : FfiConverterRustBuffer<HostAction> {
    override fun read(buf: ByteBuffer): HostAction {
        return HostAction(
        )
    }

    override fun allocationSize(value: HostAction) = (
            0UL
    )

    override fun write(value: HostAction, buf: ByteBuffer) {
    }
}
