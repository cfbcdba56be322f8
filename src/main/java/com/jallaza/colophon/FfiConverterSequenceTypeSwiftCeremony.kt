/*
 * Serializes SwiftCeremony lists as an int element count followed by every ceremony encoded back
 * to back. read, write and allocationSize all rely on FfiConverterTypeSwiftCeremony for each item.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSwiftCeremony: FfiConverterRustBuffer<List<SwiftCeremony>> {
    override fun read(buf: ByteBuffer): List<SwiftCeremony> {
        val len = buf.getInt()
        return List<SwiftCeremony>(len) {
            FfiConverterTypeSwiftCeremony.read(buf)
        }
    }

    override fun allocationSize(value: List<SwiftCeremony>): ULong {
        val sizeForLength = 4UL
        // A single 12-byte ceremony yields 4 + 12 = 16 bytes.
        val sizeForItems = value.map { FfiConverterTypeSwiftCeremony.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SwiftCeremony>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeSwiftCeremony.write(it, buf)
        }
    }
}
