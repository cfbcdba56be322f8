/*
 * Serializes a List<ByteString> into a buffer as an Int count and then each element through
 * FfiConverterTypeByteString, and reads it back in the same order.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeByteString: FfiConverterRustBuffer<List<ByteString>> {
    override fun read(buf: ByteBuffer): List<ByteString> {
        // A negative count here makes the List constructor below throw IllegalArgumentException.
        val len = buf.getInt()
        return List<ByteString>(len) {
            FfiConverterTypeByteString.read(buf)
        }
    }

    override fun allocationSize(value: List<ByteString>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeByteString.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ByteString>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeByteString.write(it, buf)
        }
    }
}
