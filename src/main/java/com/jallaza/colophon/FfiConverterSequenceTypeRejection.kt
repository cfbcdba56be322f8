/*
 * Serializes List<Rejection> with a 4-byte count prefix and FfiConverterTypeRejection for each
 * element; the three methods must agree on this layout.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

object FfiConverterSequenceTypeRejection : FfiConverterRustBuffer<List<Rejection>> {
    override fun read(buf: ByteBuffer): List<Rejection> {
        val len = buf.getInt()
        return List<Rejection>(len) {
            FfiConverterTypeRejection.read(buf)
        }
    }

    override fun allocationSize(value: List<Rejection>): ULong {
        val sizeForLength = 4UL
        // Example: an empty list sums to 0, so allocationSize returns 4.
        val sizeForItems = value.map { FfiConverterTypeRejection.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Rejection>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeRejection.write(it, buf)
        }
    }
}
