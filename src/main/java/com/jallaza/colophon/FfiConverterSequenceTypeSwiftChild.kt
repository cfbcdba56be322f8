/*
 * Serializes a list of SwiftChild values to and from a byte buffer as a 4-byte element count
 * followed by each element, with FfiConverterTypeSwiftChild encoding every element.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSwiftChild: FfiConverterRustBuffer<List<SwiftChild>> {
    override fun read(buf: ByteBuffer): List<SwiftChild> {
        val len = buf.getInt()
        return List<SwiftChild>(len) {
            FfiConverterTypeSwiftChild.read(buf)
        }
    }

    override fun allocationSize(value: List<SwiftChild>): ULong {
        // The count prefix is one Int written by putInt, so an empty list still takes 4 bytes.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeSwiftChild.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SwiftChild>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeSwiftChild.write(it, buf)
        }
    }
}
