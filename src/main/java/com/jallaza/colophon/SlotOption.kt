package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class SlotOption {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeSlotOption : FfiConverterRustBuffer<SlotOption> {
    override fun read(buf: ByteBuffer): SlotOption {
        return SlotOption(
        )
    }

    override fun allocationSize(value: SlotOption) = (
            0UL
    )

    override fun write(value: SlotOption, buf: ByteBuffer) {
    }
}
