/*
 * Reads and writes List<Member> as an Int element count followed by each member's bytes, in list
 * order.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeMember: FfiConverterRustBuffer<List<Member>> {
    override fun read(buf: ByteBuffer): List<Member> {
        val len = buf.getInt()
        return List<Member>(len) {
            FfiConverterTypeMember.read(buf)
        }
    }

    override fun allocationSize(value: List<Member>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeMember.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Member>, buf: ByteBuffer) {
        // The count and members written here must total exactly what allocationSize reports for
        // the same list.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeMember.write(it, buf)
        }
    }
}
