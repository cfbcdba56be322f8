/*
 * Converts SlotOption lists to and from a buffer as an int count followed by each element. The
 * elements are encoded by FfiConverterTypeSlotOption, so write and read keep the same order.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSlotOption: FfiConverterRustBuffer<List<SlotOption>> {
    override fun read(buf: ByteBuffer): List<SlotOption> {
        val len = buf.getInt()
        return List<SlotOption>(len) {
            FfiConverterTypeSlotOption.read(buf)
        }
    }

    override fun allocationSize(value: List<SlotOption>): ULong {
        val sizeForLength = 4UL
        // An empty list still needs 4 bytes for its zero count.
        val sizeForItems = value.map { FfiConverterTypeSlotOption.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SlotOption>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeSlotOption.write(it, buf)
        }
    }
}
