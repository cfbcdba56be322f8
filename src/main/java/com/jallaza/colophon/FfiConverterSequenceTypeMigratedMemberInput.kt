/*
 * Encodes and decodes a list of MigratedMemberInput as a 4-byte element count followed by each
 * element, handing every element to FfiConverterTypeMigratedMemberInput.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

object FfiConverterSequenceTypeMigratedMemberInput: FfiConverterRustBuffer<List<MigratedMemberInput>> {
    override fun read(buf: ByteBuffer): List<MigratedMemberInput> {
        val len = buf.getInt()
        return List<MigratedMemberInput>(len) {
            FfiConverterTypeMigratedMemberInput.read(buf)
        }
    }

    override fun allocationSize(value: List<MigratedMemberInput>): ULong {
        val sizeForLength = 4UL
        // The per-element sizes are summed, so two elements of 12 and 8 bytes give 20 and the
        // method returns 24 with the count included.
        val sizeForItems = value.map { FfiConverterTypeMigratedMemberInput.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    @Suppress("UNUSED_EXPRESSION")
    override fun write(value: List<MigratedMemberInput>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeMigratedMemberInput.write(it, buf)
        }
    }
}
