/*
 * Handles List<SignatureResult> on a ByteBuffer as a leading Int count with the elements packed
 * back to back. FfiConverterTypeSignatureResult sizes, reads and writes each element.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

object FfiConverterSequenceTypeSignatureResult : FfiConverterRustBuffer<List<SignatureResult>> {
    override fun read(buf: ByteBuffer): List<SignatureResult> {
        val len = buf.getInt()
        return List<SignatureResult>(len) {
            FfiConverterTypeSignatureResult.read(buf)
        }
    }

    override fun allocationSize(value: List<SignatureResult>): ULong {
        val sizeForLength = 4UL
        // The element sizes are summed, so three results of 10 bytes each give 30, and adding 4
        // for the count gives 34.
        val sizeForItems = value.map { FfiConverterTypeSignatureResult.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SignatureResult>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeSignatureResult.write(it, buf)
        }
    }
}
