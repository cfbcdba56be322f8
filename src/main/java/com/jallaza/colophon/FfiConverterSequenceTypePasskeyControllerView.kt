/*
 * Encodes a list of PasskeyControllerView values to a byte buffer and back: a 4-byte count, then
 * each element via FfiConverterTypePasskeyControllerView in list order, so read must consume
 * exactly what write produced.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

object FfiConverterSequenceTypePasskeyControllerView : FfiConverterRustBuffer<List<PasskeyControllerView>> {
    override fun read(buf: ByteBuffer): List<PasskeyControllerView> {
        val len = buf.getInt()
        return List<PasskeyControllerView>(len) {
            FfiConverterTypePasskeyControllerView.read(buf)
        }
    }

    override fun allocationSize(value: List<PasskeyControllerView>): ULong {
        // The count is one Int, hence 4 bytes before the elements.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypePasskeyControllerView.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<PasskeyControllerView>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypePasskeyControllerView.write(it, buf)
        }
    }
}
