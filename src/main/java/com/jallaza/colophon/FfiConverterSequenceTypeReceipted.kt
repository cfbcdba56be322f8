/*
 * Handles List<Receipted> across the buffer boundary: a 4-byte count prefix, then the Receipted
 * elements encoded one after another by FfiConverterTypeReceipted.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

object FfiConverterSequenceTypeReceipted : FfiConverterRustBuffer<List<Receipted>> {
    override fun read(buf: ByteBuffer): List<Receipted> {
        val len = buf.getInt()
        return List<Receipted>(len) {
            FfiConverterTypeReceipted.read(buf)
        }
    }

    override fun allocationSize(value: List<Receipted>): ULong {
        val sizeForLength = 4UL
        // Each element's size is taken from the element converter and summed as ULong.
        val sizeForItems = value.map { FfiConverterTypeReceipted.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Receipted>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeReceipted.write(it, buf)
        }
    }
}
