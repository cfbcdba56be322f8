/*
 * Converts a list of Tool to and from a buffer as a 4-byte count followed by each element via
 * FfiConverterTypeTool, and allocationSize gives the encoded length.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeTool: FfiConverterRustBuffer<List<Tool>> {
    override fun read(buf: ByteBuffer): List<Tool> {
        val len = buf.getInt()
        return List<Tool>(len) {
            FfiConverterTypeTool.read(buf)
        }
    }

    override fun allocationSize(value: List<Tool>): ULong {
        // An empty list encodes to just these 4 bytes.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeTool.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Tool>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeTool.write(it, buf)
        }
    }
}
