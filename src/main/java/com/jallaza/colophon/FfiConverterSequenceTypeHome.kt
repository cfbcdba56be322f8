/*
 * Converts a list of Home values to and from a byte buffer as a 4-byte element count followed by
 * each element's bytes, with FfiConverterTypeHome handling every element.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeHome: FfiConverterRustBuffer<List<Home>> {
    override fun read(buf: ByteBuffer): List<Home> {
        val len = buf.getInt()
        return List<Home>(len) {
            FfiConverterTypeHome.read(buf)
        }
    }

    override fun allocationSize(value: List<Home>): ULong {
        // The count prefix is one Int, so an empty list still takes 4 bytes.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeHome.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Home>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeHome.write(it, buf)
        }
    }
}
