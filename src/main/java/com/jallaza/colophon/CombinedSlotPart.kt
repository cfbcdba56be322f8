package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class CombinedSlotPart {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeCombinedSlotPart : FfiConverterRustBuffer<CombinedSlotPart> {
    override fun read(buf: ByteBuffer): CombinedSlotPart {
        return CombinedSlotPart(
        )
    }

    override fun allocationSize(value: CombinedSlotPart) = (
            0UL
    )

    override fun write(value: CombinedSlotPart, buf: ByteBuffer) {
    }
}
