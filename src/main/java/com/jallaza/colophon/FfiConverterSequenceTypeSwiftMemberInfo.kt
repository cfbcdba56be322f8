/*
 * Lays out a list of SwiftMemberInfo as a count prefix followed by each element's own encoding,
 * and uses FfiConverterTypeSwiftMemberInfo for every item when reading, sizing and writing.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSwiftMemberInfo: FfiConverterRustBuffer<List<SwiftMemberInfo>> {
    override fun read(buf: ByteBuffer): List<SwiftMemberInfo> {
        val len = buf.getInt()
        return List<SwiftMemberInfo>(len) {
            FfiConverterTypeSwiftMemberInfo.read(buf)
        }
    }

    override fun allocationSize(value: List<SwiftMemberInfo>): ULong {
        // The total is the sum of the per-item sizes plus these fixed 4 bytes for the count that
        // write emits with putInt.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeSwiftMemberInfo.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SwiftMemberInfo>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeSwiftMemberInfo.write(it, buf)
        }
    }
}
