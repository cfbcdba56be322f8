/*
 * Converts lists of SwiftEpoch to and from a ByteBuffer: read takes a 4-byte count and decodes
 * that many elements, write emits the same layout, and allocationSize predicts its length.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSwiftEpoch: FfiConverterRustBuffer<List<SwiftEpoch>> {
    override fun read(buf: ByteBuffer): List<SwiftEpoch> {
        val len = buf.getInt()
        return List<SwiftEpoch>(len) {
            FfiConverterTypeSwiftEpoch.read(buf)
        }
    }

    override fun allocationSize(value: List<SwiftEpoch>): ULong {
        val sizeForLength = 4UL
        // Example: three epochs of 8 bytes each give 4 + 24 = 28 bytes in total.
        val sizeForItems = value.map { FfiConverterTypeSwiftEpoch.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SwiftEpoch>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeSwiftEpoch.write(it, buf)
        }
    }
}
