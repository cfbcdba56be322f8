package com.jallaza.colophon

import java.nio.ByteBuffer

/**
 * Serializes a list of UnlockSecret as a 4-byte element count followed by each element in order
 * via FfiConverterTypeUnlockSecret; allocationSize sums the same pieces that write emits.
 */
object FfiConverterSequenceTypeUnlockSecret : FfiConverterRustBuffer<List<UnlockSecret>> {
    override fun read(buf: ByteBuffer): List<UnlockSecret> {
        val len = buf.getInt()
        return List<UnlockSecret>(len) {
            FfiConverterTypeUnlockSecret.read(buf)
        }
    }

    override fun allocationSize(value: List<UnlockSecret>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeUnlockSecret.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(
        value: List<UnlockSecret>,
        buf: ByteBuffer,
    ) {
        // The count goes before the items because read takes the count first and then decodes
        // exactly that many elements.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeUnlockSecret.write(it, buf)
        }
    }
}
