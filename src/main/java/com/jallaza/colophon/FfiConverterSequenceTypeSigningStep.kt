/*
 * Packs SigningStep lists into a buffer as an Int count followed by each step encoded by
 * FfiConverterTypeSigningStep, and unpacks them in the same order.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

object FfiConverterSequenceTypeSigningStep : FfiConverterRustBuffer<List<SigningStep>> {
    override fun read(buf: ByteBuffer): List<SigningStep> {
        val len = buf.getInt()
        // Steps are decoded one after another from the current position, so one wrong element size
        // shifts every element after it.
        return List<SigningStep>(len) {
            FfiConverterTypeSigningStep.read(buf)
        }
    }

    override fun allocationSize(value: List<SigningStep>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeSigningStep.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SigningStep>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeSigningStep.write(it, buf)
        }
    }
}
