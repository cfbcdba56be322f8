/*
 * Moves a list of Omitted through a ByteBuffer as an Int length plus the elements as encoded by
 * FfiConverterTypeOmitted.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

object FfiConverterSequenceTypeOmitted: FfiConverterRustBuffer<List<Omitted>> {
    override fun read(buf: ByteBuffer): List<Omitted> {
        val len = buf.getInt()
        // List(len) calls the builder once for each index from 0 upward, so elements come back in
        // the order they were written.
        return List<Omitted>(len) {
            FfiConverterTypeOmitted.read(buf)
        }
    }

    override fun allocationSize(value: List<Omitted>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeOmitted.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    @Suppress("UNUSED_EXPRESSION")
    override fun write(value: List<Omitted>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeOmitted.write(it, buf)
        }
    }
}
