/*
 * Converts a list of MigratedNamespace to and from a buffer as an Int count, then the elements one
 * after another in list order.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

object FfiConverterSequenceTypeMigratedNamespace: FfiConverterRustBuffer<List<MigratedNamespace>> {
    override fun read(buf: ByteBuffer): List<MigratedNamespace> {
        // getInt consumes four bytes, and that count then fixes how many elements are read back in
        // sequence.
        val len = buf.getInt()
        return List<MigratedNamespace>(len) {
            FfiConverterTypeMigratedNamespace.read(buf)
        }
    }

    override fun allocationSize(value: List<MigratedNamespace>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeMigratedNamespace.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    @Suppress("UNUSED_EXPRESSION")
    override fun write(value: List<MigratedNamespace>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeMigratedNamespace.write(it, buf)
        }
    }
}
