/*
 * Converts a list of CallOrigin to and from a buffer: write puts the count and then each element,
 * and read takes them back in that sequence.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeCallOrigin: FfiConverterRustBuffer<List<CallOrigin>> {
    override fun read(buf: ByteBuffer): List<CallOrigin> {
        val len = buf.getInt()
        return List<CallOrigin>(len) {
            FfiConverterTypeCallOrigin.read(buf)
        }
    }

    override fun allocationSize(value: List<CallOrigin>): ULong {
        val sizeForLength = 4UL
        // For example, three elements of 5 bytes each give 4 + 15 = 19 bytes in all.
        val sizeForItems = value.map { FfiConverterTypeCallOrigin.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<CallOrigin>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeCallOrigin.write(it, buf)
        }
    }
}
