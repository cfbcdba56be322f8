/*
 * Converts SourceFault lists by writing the list size as an int, then each fault through
 * FfiConverterTypeSourceFault. read mirrors this by taking the count first and decoding that many
 * faults.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSourceFault: FfiConverterRustBuffer<List<SourceFault>> {
    override fun read(buf: ByteBuffer): List<SourceFault> {
        val len = buf.getInt()
        return List<SourceFault>(len) {
            FfiConverterTypeSourceFault.read(buf)
        }
    }

    override fun allocationSize(value: List<SourceFault>): ULong {
        val sizeForLength = 4UL
        // Three faults of 8 bytes each give 4 + 24 = 28 bytes.
        val sizeForItems = value.map { FfiConverterTypeSourceFault.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SourceFault>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeSourceFault.write(it, buf)
        }
    }
}
