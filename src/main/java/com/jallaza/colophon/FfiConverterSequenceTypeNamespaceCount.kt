/*
 * Serializes a list of NamespaceCount as a length prefix followed by each element's own encoding,
 * and reports the byte size this needs.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

object FfiConverterSequenceTypeNamespaceCount: FfiConverterRustBuffer<List<NamespaceCount>> {
    override fun read(buf: ByteBuffer): List<NamespaceCount> {
        val len = buf.getInt()
        return List<NamespaceCount>(len) {
            FfiConverterTypeNamespaceCount.read(buf)
        }
    }

    override fun allocationSize(value: List<NamespaceCount>): ULong {
        // These four bytes hold the Int count written by putInt, so an empty list still takes 4
        // bytes.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeNamespaceCount.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    @Suppress("UNUSED_EXPRESSION")
    override fun write(value: List<NamespaceCount>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeNamespaceCount.write(it, buf)
        }
    }
}
