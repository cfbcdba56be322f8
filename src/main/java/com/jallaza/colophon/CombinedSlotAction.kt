package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class CombinedSlotAction {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeCombinedSlotAction : FfiConverterRustBuffer<CombinedSlotAction> {
    override fun read(buf: ByteBuffer): CombinedSlotAction {
        return CombinedSlotAction(
        )
    }

    override fun allocationSize(value: CombinedSlotAction) = (
            0UL
    )

    override fun write(value: CombinedSlotAction, buf: ByteBuffer) {
    }
}
