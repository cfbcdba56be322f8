/*
 * Encodes and decodes a list of SwiftEntry values as an Int count followed by the elements in list
 * order, each handled by FfiConverterTypeSwiftEntry; read and write must agree on this layout.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSwiftEntry: FfiConverterRustBuffer<List<SwiftEntry>> {
    override fun read(buf: ByteBuffer): List<SwiftEntry> {
        val len = buf.getInt()
        // A negative count read from the buffer makes List() throw before any element is read.
        return List<SwiftEntry>(len) {
            FfiConverterTypeSwiftEntry.read(buf)
        }
    }

    override fun allocationSize(value: List<SwiftEntry>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeSwiftEntry.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SwiftEntry>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeSwiftEntry.write(it, buf)
        }
    }
}
