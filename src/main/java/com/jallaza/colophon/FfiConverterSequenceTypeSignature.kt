/*
 * Encodes lists of Signature values for the FFI buffer. The length goes first as an Int, then
 * every element through FfiConverterTypeSignature, and read decodes them back in that order.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSignature: FfiConverterRustBuffer<List<Signature>> {
    override fun read(buf: ByteBuffer): List<Signature> {
        val len = buf.getInt()
        return List<Signature>(len) {
            FfiConverterTypeSignature.read(buf)
        }
    }

    override fun allocationSize(value: List<Signature>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeSignature.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Signature>, buf: ByteBuffer) {
        // The count is written before the elements so that read knows how many elements to build
        // before it reads any.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeSignature.write(it, buf)
        }
    }
}
