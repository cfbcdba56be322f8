/*
 * Moves a list of AgreementStep across a buffer as its size then each step via
 * FfiConverterTypeAgreementStep, decoded back in the same order.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeAgreementStep: FfiConverterRustBuffer<List<AgreementStep>> {
    override fun read(buf: ByteBuffer): List<AgreementStep> {
        val len = buf.getInt()
        return List<AgreementStep>(len) {
            FfiConverterTypeAgreementStep.read(buf)
        }
    }

    override fun allocationSize(value: List<AgreementStep>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeAgreementStep.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<AgreementStep>, buf: ByteBuffer) {
        buf.putInt(value.size)
        // No separators are written between steps, so read relies on each element decoder
        // consuming exactly its own bytes.
        value.iterator().forEach {
            FfiConverterTypeAgreementStep.write(it, buf)
        }
    }
}
