/*
 * Reads and writes a list of Conflict as a 4-byte count followed by the elements in order, with
 * FfiConverterTypeConflict handling each element.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeConflict: FfiConverterRustBuffer<List<Conflict>> {
    override fun read(buf: ByteBuffer): List<Conflict> {
        val len = buf.getInt()
        // Elements are decoded one after another, and each call moves the buffer position past the
        // bytes it consumed.
        return List<Conflict>(len) {
            FfiConverterTypeConflict.read(buf)
        }
    }

    override fun allocationSize(value: List<Conflict>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeConflict.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Conflict>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeConflict.write(it, buf)
        }
    }
}
