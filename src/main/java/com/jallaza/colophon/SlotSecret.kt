package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class SlotSecret {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeSlotSecret : FfiConverterRustBuffer<SlotSecret> {
    override fun read(buf: ByteBuffer): SlotSecret {
        return SlotSecret(
        )
    }

    override fun allocationSize(value: SlotSecret) = (
            0UL
    )

    override fun write(value: SlotSecret, buf: ByteBuffer) {
    }
}
