/*
 * Carries a list of SwiftIdentity across the buffer as a 4-byte Int length followed by the
 * elements in order, with FfiConverterTypeSwiftIdentity handling each element.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSwiftIdentity: FfiConverterRustBuffer<List<SwiftIdentity>> {
    override fun read(buf: ByteBuffer): List<SwiftIdentity> {
        // Elements follow the count directly and use up the buffer in sequence, so the buffer
        // position must be at the count when read is called.
        val len = buf.getInt()
        return List<SwiftIdentity>(len) {
            FfiConverterTypeSwiftIdentity.read(buf)
        }
    }

    override fun allocationSize(value: List<SwiftIdentity>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeSwiftIdentity.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SwiftIdentity>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeSwiftIdentity.write(it, buf)
        }
    }
}
