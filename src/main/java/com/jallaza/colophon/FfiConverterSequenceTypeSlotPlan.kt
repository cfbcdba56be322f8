/*
 * Reads and writes SlotPlan lists as a 4-byte element count followed by the encoded elements.
 * allocationSize adds the count's 4 bytes to each element's reported size.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSlotPlan: FfiConverterRustBuffer<List<SlotPlan>> {
    override fun read(buf: ByteBuffer): List<SlotPlan> {
        // The count is read in the buffer's byte order and fixes how many elements follow.
        val len = buf.getInt()
        return List<SlotPlan>(len) {
            FfiConverterTypeSlotPlan.read(buf)
        }
    }

    override fun allocationSize(value: List<SlotPlan>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeSlotPlan.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SlotPlan>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeSlotPlan.write(it, buf)
        }
    }
}
