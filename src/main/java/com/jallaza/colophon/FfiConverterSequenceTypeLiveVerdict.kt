/*
 * Handles List<LiveVerdict> in the count-then-elements layout, leaving the encoding of each
 * verdict to FfiConverterTypeLiveVerdict.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeLiveVerdict: FfiConverterRustBuffer<List<LiveVerdict>> {
    override fun read(buf: ByteBuffer): List<LiveVerdict> {
        // getInt reads the count in the buffer's current byte order and moves the position past
        // it.
        val len = buf.getInt()
        return List<LiveVerdict>(len) {
            FfiConverterTypeLiveVerdict.read(buf)
        }
    }

    override fun allocationSize(value: List<LiveVerdict>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeLiveVerdict.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<LiveVerdict>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeLiveVerdict.write(it, buf)
        }
    }
}
