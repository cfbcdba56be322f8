/*
 * Reads and writes lists of SwiftOmission as a 4-byte element count followed by each element
 * through FfiConverterTypeSwiftOmission, in the same order in both directions.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSwiftOmission: FfiConverterRustBuffer<List<SwiftOmission>> {
    override fun read(buf: ByteBuffer): List<SwiftOmission> {
        val len = buf.getInt()
        return List<SwiftOmission>(len) {
            FfiConverterTypeSwiftOmission.read(buf)
        }
    }

    override fun allocationSize(value: List<SwiftOmission>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeSwiftOmission.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SwiftOmission>, buf: ByteBuffer) {
        // The count goes first so read knows how many elements to decode, and the buffer needs at
        // least allocationSize(value) bytes remaining.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeSwiftOmission.write(it, buf)
        }
    }
}
