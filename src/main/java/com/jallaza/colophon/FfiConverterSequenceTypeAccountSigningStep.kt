/*
 * Encodes a list of AccountSigningStep as a count followed by the steps in order, each handled by
 * FfiConverterTypeAccountSigningStep; allocationSize gives the byte count that write fills.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeAccountSigningStep: FfiConverterRustBuffer<List<AccountSigningStep>> {
    override fun read(buf: ByteBuffer): List<AccountSigningStep> {
        val len = buf.getInt()
        return List<AccountSigningStep>(len) {
            // Steps come back in the order they were written.
            FfiConverterTypeAccountSigningStep.read(buf)
        }
    }

    override fun allocationSize(value: List<AccountSigningStep>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeAccountSigningStep.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<AccountSigningStep>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeAccountSigningStep.write(it, buf)
        }
    }
}
