/*
 * Converts a SavedPart list to and from a buffer as a 4-byte count followed by each element in
 * order, with FfiConverterTypeSavedPart handling every element.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

object FfiConverterSequenceTypeSavedPart : FfiConverterRustBuffer<List<SavedPart>> {
    override fun read(buf: ByteBuffer): List<SavedPart> {
        val len = buf.getInt()
        // A negative count makes List throw IllegalArgumentException, and each element read moves
        // buf forward.
        return List<SavedPart>(len) {
            FfiConverterTypeSavedPart.read(buf)
        }
    }

    override fun allocationSize(value: List<SavedPart>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeSavedPart.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SavedPart>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeSavedPart.write(it, buf)
        }
    }
}
