/*
 * Moves Signer lists across the buffer boundary. allocationSize predicts the byte count, write
 * emits an Int count and then each Signer, and read rebuilds the list from that layout.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

object FfiConverterSequenceTypeSigner : FfiConverterRustBuffer<List<Signer>> {
    override fun read(buf: ByteBuffer): List<Signer> {
        val len = buf.getInt()
        return List<Signer>(len) {
            FfiConverterTypeSigner.read(buf)
        }
    }

    override fun allocationSize(value: List<Signer>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeSigner.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Signer>, buf: ByteBuffer) {
        buf.putInt(value.size)
        // Elements are written in iteration order, which matches the index order read uses to
        // rebuild them.
        value.iterator().forEach {
            FfiConverterTypeSigner.write(it, buf)
        }
    }
}
