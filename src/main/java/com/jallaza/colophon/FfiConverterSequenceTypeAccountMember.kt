/*
 * Round-trips a list of AccountMember through a buffer, storing a 4-byte count before the
 * elements, each encoded by FfiConverterTypeAccountMember.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeAccountMember: FfiConverterRustBuffer<List<AccountMember>> {
    override fun read(buf: ByteBuffer): List<AccountMember> {
        val len = buf.getInt()
        // Each element is decoded from where the previous one left the buffer position.
        return List<AccountMember>(len) {
            FfiConverterTypeAccountMember.read(buf)
        }
    }

    override fun allocationSize(value: List<AccountMember>): ULong {
        val sizeForLength = 4UL
        // Each element adds whatever size its own converter reports, so elements of varying length
        // are summed one by one.
        val sizeForItems = value.map { FfiConverterTypeAccountMember.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<AccountMember>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeAccountMember.write(it, buf)
        }
    }
}
