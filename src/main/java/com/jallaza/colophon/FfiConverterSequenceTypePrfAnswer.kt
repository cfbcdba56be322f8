/*
 * Converts List<PrfAnswer> to and from a buffer using a leading Int count and
 * FfiConverterTypePrfAnswer for every element.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

object FfiConverterSequenceTypePrfAnswer : FfiConverterRustBuffer<List<PrfAnswer>> {
    override fun read(buf: ByteBuffer): List<PrfAnswer> {
        val len = buf.getInt()
        // A negative count makes List(len) throw IllegalArgumentException; each lambda call reads
        // the next element, advancing the buffer.
        return List<PrfAnswer>(len) {
            FfiConverterTypePrfAnswer.read(buf)
        }
    }

    override fun allocationSize(value: List<PrfAnswer>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypePrfAnswer.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<PrfAnswer>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypePrfAnswer.write(it, buf)
        }
    }
}
