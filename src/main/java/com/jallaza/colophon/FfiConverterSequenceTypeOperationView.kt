/*
 * Encodes a list of OperationView as a 4-byte count and its elements in order, and decodes the
 * same layout back.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

object FfiConverterSequenceTypeOperationView: FfiConverterRustBuffer<List<OperationView>> {
    override fun read(buf: ByteBuffer): List<OperationView> {
        val len = buf.getInt()
        return List<OperationView>(len) {
            FfiConverterTypeOperationView.read(buf)
        }
    }

    override fun allocationSize(value: List<OperationView>): ULong {
        val sizeForLength = 4UL
        // map builds the per-element sizes and sum adds them, so three elements of 5 bytes each
        // give 15 and the method returns 19.
        val sizeForItems = value.map { FfiConverterTypeOperationView.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    @Suppress("UNUSED_EXPRESSION")
    override fun write(value: List<OperationView>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeOperationView.write(it, buf)
        }
    }
}
