package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class Controller {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeController : FfiConverterRustBuffer<Controller> {
    override fun read(buf: ByteBuffer): Controller {
        return Controller(
        )
    }

    override fun allocationSize(value: Controller) = (
            0UL
    )

    override fun write(value: Controller, buf: ByteBuffer) {
    }
}
