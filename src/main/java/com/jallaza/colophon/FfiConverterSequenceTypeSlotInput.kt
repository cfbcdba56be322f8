/*
 * Encodes a SlotInput list as a 4-byte count, then each element in list order via
 * FfiConverterTypeSlotInput. Reading consumes that many elements from the buffer's current
 * position.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSlotInput: FfiConverterRustBuffer<List<SlotInput>> {
    override fun read(buf: ByteBuffer): List<SlotInput> {
        val len = buf.getInt()
        return List<SlotInput>(len) {
            FfiConverterTypeSlotInput.read(buf)
        }
    }

    override fun allocationSize(value: List<SlotInput>): ULong {
        val sizeForLength = 4UL
        // Elements sized 10 and 6 bytes give 4 + 10 + 6 = 20 bytes.
        val sizeForItems = value.map { FfiConverterTypeSlotInput.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SlotInput>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeSlotInput.write(it, buf)
        }
    }
}
