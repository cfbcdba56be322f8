/*
 * Encodes List<HeadRef> as an Int count and then each element in list order, and decodes that
 * layout back into a list.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeHeadRef: FfiConverterRustBuffer<List<HeadRef>> {
    override fun allocationSize(value: List<HeadRef>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeHeadRef.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<HeadRef>, buf: ByteBuffer) {
        // putInt is a relative write, so the count lands at the buffer's current position and the
        // elements follow straight after it.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeHeadRef.write(it, buf)
        }
    }

    override fun read(buf: ByteBuffer): List<HeadRef> {
        val len = buf.getInt()
        return List<HeadRef>(len) {
            FfiConverterTypeHeadRef.read(buf)
        }
    }
}
