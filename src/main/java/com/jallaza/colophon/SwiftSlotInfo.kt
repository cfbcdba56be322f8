package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class SwiftSlotInfo {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeSwiftSlotInfo : FfiConverterRustBuffer<SwiftSlotInfo> {
    override fun read(buf: ByteBuffer): SwiftSlotInfo {
        return SwiftSlotInfo(
        )
    }

    override fun allocationSize(value: SwiftSlotInfo) = (
            0UL
    )

    override fun write(value: SwiftSlotInfo, buf: ByteBuffer) {
    }
}
