/*
 * Reads and writes a list of Owed as an Int count and then every element, handing each element to
 * FfiConverterTypeOwed.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

object FfiConverterSequenceTypeOwed: FfiConverterRustBuffer<List<Owed>> {
    override fun read(buf: ByteBuffer): List<Owed> {
        // getInt throws BufferUnderflowException when fewer than four bytes remain.
        val len = buf.getInt()
        return List<Owed>(len) {
            FfiConverterTypeOwed.read(buf)
        }
    }

    override fun allocationSize(value: List<Owed>): ULong {
        val sizeForLength = 4UL
        // An empty list yields 4, the count alone.
        val sizeForItems = value.map { FfiConverterTypeOwed.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    @Suppress("UNUSED_EXPRESSION")
    override fun write(value: List<Owed>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeOwed.write(it, buf)
        }
    }
}
