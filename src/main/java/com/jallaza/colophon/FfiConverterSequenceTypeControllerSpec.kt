/*
 * Encodes and decodes a list of ControllerSpec as a 4-byte count followed by every element in list
 * order, with FfiConverterTypeControllerSpec doing the per-element work.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeControllerSpec: FfiConverterRustBuffer<List<ControllerSpec>> {
    override fun read(buf: ByteBuffer): List<ControllerSpec> {
        val len = buf.getInt()
        return List<ControllerSpec>(len) {
            FfiConverterTypeControllerSpec.read(buf)
        }
    }

    override fun allocationSize(value: List<ControllerSpec>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeControllerSpec.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ControllerSpec>, buf: ByteBuffer) {
        // The count goes first because read uses it to know how many elements to decode.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeControllerSpec.write(it, buf)
        }
    }
}
