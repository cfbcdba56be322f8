/*
 * Serializes a list of SwiftSlotInfo as an Int element count followed by the elements, and
 * FfiConverterTypeSwiftSlotInfo reads, sizes and writes each element.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSwiftSlotInfo: FfiConverterRustBuffer<List<SwiftSlotInfo>> {
    override fun read(buf: ByteBuffer): List<SwiftSlotInfo> {
        val len = buf.getInt()
        // Calls the element reader len times in index order, so the elements come back in the
        // order write emitted them.
        return List<SwiftSlotInfo>(len) {
            FfiConverterTypeSwiftSlotInfo.read(buf)
        }
    }

    override fun allocationSize(value: List<SwiftSlotInfo>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeSwiftSlotInfo.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SwiftSlotInfo>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeSwiftSlotInfo.write(it, buf)
        }
    }
}
