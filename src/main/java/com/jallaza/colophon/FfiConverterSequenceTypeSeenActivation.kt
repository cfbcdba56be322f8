/*
 * Reads and writes SeenActivation lists as an Int element count followed by the elements.
 * FfiConverterTypeSeenActivation encodes each element at the buffer's current shared position.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

object FfiConverterSequenceTypeSeenActivation : FfiConverterRustBuffer<List<SeenActivation>> {
    override fun read(buf: ByteBuffer): List<SeenActivation> {
        val len = buf.getInt()
        return List<SeenActivation>(len) {
            FfiConverterTypeSeenActivation.read(buf)
        }
    }

    override fun allocationSize(value: List<SeenActivation>): ULong {
        // The count always takes 4 bytes, so an empty list still needs 4, and two elements of 8
        // bytes each need 20.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeSeenActivation.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SeenActivation>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeSeenActivation.write(it, buf)
        }
    }
}
