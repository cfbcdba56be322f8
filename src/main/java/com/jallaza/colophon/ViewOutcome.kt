package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class ViewOutcome {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeViewOutcome : FfiConverterRustBuffer<ViewOutcome> {
    override fun read(buf: ByteBuffer): ViewOutcome {
        return ViewOutcome(
        )
    }

    override fun allocationSize(value: ViewOutcome) = (
            0UL
    )

    override fun write(value: ViewOutcome, buf: ByteBuffer) {
    }
}
