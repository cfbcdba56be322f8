package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class SlotInfo {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeSlotInfo : FfiConverterRustBuffer<SlotInfo> {
    override fun read(buf: ByteBuffer): SlotInfo {
        return SlotInfo(
        )
    }

    override fun allocationSize(value: SlotInfo) = (
            0UL
    )

    override fun write(value: SlotInfo, buf: ByteBuffer) {
    }
}
