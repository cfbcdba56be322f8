/*
 * Encodes a list of CopyItem values as a four-byte element count followed by each element in list
 * order, with FfiConverterTypeCopyItem handling every element.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeCopyItem: FfiConverterRustBuffer<List<CopyItem>> {
    override fun allocationSize(value: List<CopyItem>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeCopyItem.allocationSize(it) }.sum()
        // For three items of 8 bytes each, this gives 4 + 24 = 28.
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<CopyItem>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeCopyItem.write(it, buf)
        }
    }

    override fun read(buf: ByteBuffer): List<CopyItem> {
        val len = buf.getInt()
        return List<CopyItem>(len) {
            FfiConverterTypeCopyItem.read(buf)
        }
    }
}
