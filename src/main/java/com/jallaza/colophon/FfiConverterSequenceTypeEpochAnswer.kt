/*
 * Writes and reads List<EpochAnswer> as a four-byte count followed by each element, and
 * allocationSize predicts the byte total that write produces.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeEpochAnswer: FfiConverterRustBuffer<List<EpochAnswer>> {
    override fun allocationSize(value: List<EpochAnswer>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeEpochAnswer.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<EpochAnswer>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeEpochAnswer.write(it, buf)
        }
    }

    override fun read(buf: ByteBuffer): List<EpochAnswer> {
        val len = buf.getInt()
        // A negative count read from the buffer makes List construction throw
        // IllegalArgumentException before any element is read.
        return List<EpochAnswer>(len) {
            FfiConverterTypeEpochAnswer.read(buf)
        }
    }
}
