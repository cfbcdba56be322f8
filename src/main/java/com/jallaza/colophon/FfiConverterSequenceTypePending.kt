/*
 * Serializes List<Pending> as a 4-byte element count followed by each Pending encoded by
 * FfiConverterTypePending; read, write and allocationSize share this layout.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

object FfiConverterSequenceTypePending : FfiConverterRustBuffer<List<Pending>> {
    override fun read(buf: ByteBuffer): List<Pending> {
        val len = buf.getInt()
        return List<Pending>(len) {
            FfiConverterTypePending.read(buf)
        }
    }

    override fun allocationSize(value: List<Pending>): ULong {
        val sizeForLength = 4UL
        // Example: three items of 8 bytes each give 4 + 24 = 28 bytes.
        val sizeForItems = value.map { FfiConverterTypePending.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Pending>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypePending.write(it, buf)
        }
    }
}
