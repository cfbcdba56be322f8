package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class SlotController {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeSlotController : FfiConverterRustBuffer<SlotController> {
    override fun read(buf: ByteBuffer): SlotController {
        return SlotController(
        )
    }

    override fun allocationSize(value: SlotController) = (
            0UL
    )

    override fun write(value: SlotController, buf: ByteBuffer) {
    }
}
