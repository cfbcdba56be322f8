package com.jallaza.colophon

import java.nio.ByteBuffer

/**
 * Converts a list of Written to and from a buffer as a 4-byte count followed by each element
 * encoded by FfiConverterTypeWritten, keeping list order.
 */
object FfiConverterSequenceTypeWritten : FfiConverterRustBuffer<List<Written>> {
    override fun read(buf: ByteBuffer): List<Written> {
        val len = buf.getInt()
        return List<Written>(len) {
            FfiConverterTypeWritten.read(buf)
        }
    }

    override fun allocationSize(value: List<Written>): ULong {
        // Four bytes hold the count, so two items of 8 bytes each give 4 + 16 = 20.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeWritten.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(
        value: List<Written>,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeWritten.write(it, buf)
        }
    }
}
