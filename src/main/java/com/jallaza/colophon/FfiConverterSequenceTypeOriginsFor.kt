/*
 * Converts a list of OriginsFor to and from an Int count followed by each element, using
 * FfiConverterTypeOriginsFor for the elements.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

object FfiConverterSequenceTypeOriginsFor: FfiConverterRustBuffer<List<OriginsFor>> {
    override fun read(buf: ByteBuffer): List<OriginsFor> {
        val len = buf.getInt()
        return List<OriginsFor>(len) {
            FfiConverterTypeOriginsFor.read(buf)
        }
    }

    override fun allocationSize(value: List<OriginsFor>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeOriginsFor.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    @Suppress("UNUSED_EXPRESSION")
    override fun write(value: List<OriginsFor>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            // Elements are written back to back with no separator, so read relies on
            // FfiConverterTypeOriginsFor.read consuming exactly what this write emits.
            FfiConverterTypeOriginsFor.write(it, buf)
        }
    }
}
