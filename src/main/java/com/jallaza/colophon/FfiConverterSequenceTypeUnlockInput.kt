/*
 * Serializes a list of UnlockInput as a 4-byte element count followed by each element in list
 * order, each handled by FfiConverterTypeUnlockInput, so read, write and allocationSize share one
 * layout.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

object FfiConverterSequenceTypeUnlockInput : FfiConverterRustBuffer<List<UnlockInput>> {
    override fun read(buf: ByteBuffer): List<UnlockInput> {
        val len = buf.getInt()
        return List<UnlockInput>(len) {
            FfiConverterTypeUnlockInput.read(buf)
        }
    }

    override fun allocationSize(value: List<UnlockInput>): ULong {
        // The count prefix always costs 4 bytes, so an empty list needs 4 and three 10-byte items
        // need 34.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeUnlockInput.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(
        value: List<UnlockInput>,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeUnlockInput.write(it, buf)
        }
    }
}
