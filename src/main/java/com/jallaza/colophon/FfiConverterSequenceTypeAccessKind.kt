/*
 * Writes a list of AccessKind as its size followed by each element via FfiConverterTypeAccessKind,
 * and reads it back in the same order.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeAccessKind: FfiConverterRustBuffer<List<AccessKind>> {
    override fun read(buf: ByteBuffer): List<AccessKind> {
        val len = buf.getInt()
        return List<AccessKind>(len) {
            FfiConverterTypeAccessKind.read(buf)
        }
    }

    override fun allocationSize(value: List<AccessKind>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeAccessKind.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<AccessKind>, buf: ByteBuffer) {
        // The count must come first, because read uses it to know how many elements to decode.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeAccessKind.write(it, buf)
        }
    }
}
