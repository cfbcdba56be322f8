/*
 * Converts List<Header> to and from bytes: a four-byte count, then each Header as encoded by
 * FfiConverterTypeHeader, read back in the same order.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeHeader: FfiConverterRustBuffer<List<Header>> {
    override fun allocationSize(value: List<Header>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeHeader.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Header>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeHeader.write(it, buf)
        }
    }

    override fun read(buf: ByteBuffer): List<Header> {
        // The buffer must then hold that many encoded headers, since read decodes exactly len of
        // them.
        val len = buf.getInt()
        return List<Header>(len) {
            FfiConverterTypeHeader.read(buf)
        }
    }
}
