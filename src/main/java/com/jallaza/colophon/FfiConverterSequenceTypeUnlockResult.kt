package com.jallaza.colophon

import java.nio.ByteBuffer

/**
 * Converts a list of UnlockResult to and from a buffer laid out as a 4-byte count, then each
 * element encoded by FfiConverterTypeUnlockResult, in list order.
 */
object FfiConverterSequenceTypeUnlockResult : FfiConverterRustBuffer<List<UnlockResult>> {
    override fun read(buf: ByteBuffer): List<UnlockResult> {
        // The count comes first and fixes how many elements are decoded, so the buffer must sit
        // exactly at the prefix that write put there.
        val len = buf.getInt()
        return List<UnlockResult>(len) {
            FfiConverterTypeUnlockResult.read(buf)
        }
    }

    override fun allocationSize(value: List<UnlockResult>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeUnlockResult.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(
        value: List<UnlockResult>,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeUnlockResult.write(it, buf)
        }
    }
}
