/*
 * Converts List<RemovalFollowUp> to and from a buffer: write puts the list size as an Int then
 * each element via FfiConverterTypeRemovalFollowUp, and read reverses this.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

object FfiConverterSequenceTypeRemovalFollowUp : FfiConverterRustBuffer<List<RemovalFollowUp>> {
    override fun read(buf: ByteBuffer): List<RemovalFollowUp> {
        // getInt consumes the 4-byte count before any element is read; a negative value makes
        // List(len) throw.
        val len = buf.getInt()
        return List<RemovalFollowUp>(len) {
            FfiConverterTypeRemovalFollowUp.read(buf)
        }
    }

    override fun allocationSize(value: List<RemovalFollowUp>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeRemovalFollowUp.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<RemovalFollowUp>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeRemovalFollowUp.write(it, buf)
        }
    }
}
