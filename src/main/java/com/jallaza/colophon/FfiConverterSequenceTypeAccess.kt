/*
 * Converts a list of Access values to and from a buffer as a 4-byte count followed by each element
 * through FfiConverterTypeAccess.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeAccess: FfiConverterRustBuffer<List<Access>> {
    override fun read(buf: ByteBuffer): List<Access> {
        val len = buf.getInt()
        return List<Access>(len) {
            FfiConverterTypeAccess.read(buf)
        }
    }

    override fun allocationSize(value: List<Access>): ULong {
        val sizeForLength = 4UL
        // Example: elements reporting 8 and 12 bytes give 4 + 20 = 24 bytes in total.
        val sizeForItems = value.map { FfiConverterTypeAccess.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Access>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeAccess.write(it, buf)
        }
    }
}
