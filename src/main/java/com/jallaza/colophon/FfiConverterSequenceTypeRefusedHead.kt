/*
 * Moves List<RefusedHead> into and out of a ByteBuffer as an Int length followed by each element
 * through FfiConverterTypeRefusedHead, in the same order both ways.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

object FfiConverterSequenceTypeRefusedHead : FfiConverterRustBuffer<List<RefusedHead>> {
    override fun read(buf: ByteBuffer): List<RefusedHead> {
        val len = buf.getInt()
        return List<RefusedHead>(len) {
            // Elements are read one after another, so their order matches the order write used.
            FfiConverterTypeRefusedHead.read(buf)
        }
    }

    override fun allocationSize(value: List<RefusedHead>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeRefusedHead.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<RefusedHead>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeRefusedHead.write(it, buf)
        }
    }
}
