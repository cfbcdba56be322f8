/*
 * Converts List<LiveHead> to and from a buffer: a 4-byte count, then each head encoded by
 * FfiConverterTypeLiveHead.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeLiveHead: FfiConverterRustBuffer<List<LiveHead>> {
    override fun read(buf: ByteBuffer): List<LiveHead> {
        val len = buf.getInt()
        return List<LiveHead>(len) {
            FfiConverterTypeLiveHead.read(buf)
        }
    }

    override fun allocationSize(value: List<LiveHead>): ULong {
        val sizeForLength = 4UL
        // The total is the count prefix plus each element's own size, so an empty list yields
        // exactly 4.
        val sizeForItems = value.map { FfiConverterTypeLiveHead.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<LiveHead>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeLiveHead.write(it, buf)
        }
    }
}
