/*
 * Serializes SlotSecret lists as a count followed by elements written one after another with
 * FfiConverterTypeSlotSecret. Nothing separates the elements, so each element's read must consume
 * exactly what it wrote.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSlotSecret: FfiConverterRustBuffer<List<SlotSecret>> {
    override fun read(buf: ByteBuffer): List<SlotSecret> {
        val len = buf.getInt()
        return List<SlotSecret>(len) {
            FfiConverterTypeSlotSecret.read(buf)
        }
    }

    override fun allocationSize(value: List<SlotSecret>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeSlotSecret.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SlotSecret>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            // Elements are written in list order, matching the order read rebuilds them.
            FfiConverterTypeSlotSecret.write(it, buf)
        }
    }
}
