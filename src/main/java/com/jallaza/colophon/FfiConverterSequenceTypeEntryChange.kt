/*
 * Serializes List<EntryChange> into a ByteBuffer and back: write emits the count and then each
 * element, and read consumes them in the same order.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeEntryChange: FfiConverterRustBuffer<List<EntryChange>> {
    override fun allocationSize(value: List<EntryChange>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeEntryChange.allocationSize(it) }.sum()
        // The leading 4 matches the single putInt in write, so the total covers exactly what write
        // emits.
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<EntryChange>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeEntryChange.write(it, buf)
        }
    }

    override fun read(buf: ByteBuffer): List<EntryChange> {
        val len = buf.getInt()
        return List<EntryChange>(len) {
            FfiConverterTypeEntryChange.read(buf)
        }
    }
}
