/*
 * Moves a List<CombinedSlotPart> across a ByteBuffer. Its layout is an Int element count followed
 * by each element as FfiConverterTypeCombinedSlotPart lays it out.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeCombinedSlotPart: FfiConverterRustBuffer<List<CombinedSlotPart>> {
    override fun read(buf: ByteBuffer): List<CombinedSlotPart> {
        val len = buf.getInt()
        return List<CombinedSlotPart>(len) {
            FfiConverterTypeCombinedSlotPart.read(buf)
        }
    }

    override fun allocationSize(value: List<CombinedSlotPart>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeCombinedSlotPart.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<CombinedSlotPart>, buf: ByteBuffer) {
        // The buffer must have at least allocationSize(value) bytes remaining, or ByteBuffer
        // throws BufferOverflowException partway through.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeCombinedSlotPart.write(it, buf)
        }
    }
}
