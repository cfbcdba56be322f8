package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class SlotInput {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeSlotInput : FfiConverterRustBuffer<SlotInput> {
    override fun read(buf: ByteBuffer): SlotInput {
        return SlotInput(
        )
    }

    override fun allocationSize(value: SlotInput) = (
            0UL
    )

    override fun write(value: SlotInput, buf: ByteBuffer) {
    }
}
