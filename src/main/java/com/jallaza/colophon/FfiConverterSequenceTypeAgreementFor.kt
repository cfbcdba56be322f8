/*
 * Serializes a list of AgreementFor as a 4-byte count plus each element through
 * FfiConverterTypeAgreementFor, read back in the same order.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeAgreementFor: FfiConverterRustBuffer<List<AgreementFor>> {
    override fun read(buf: ByteBuffer): List<AgreementFor> {
        val len = buf.getInt()
        return List<AgreementFor>(len) {
            FfiConverterTypeAgreementFor.read(buf)
        }
    }

    override fun allocationSize(value: List<AgreementFor>): ULong {
        val sizeForLength = 4UL
        // For an empty list this sum is zero, leaving only the 4 bytes of the count that write
        // puts as a zero Int.
        val sizeForItems = value.map { FfiConverterTypeAgreementFor.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<AgreementFor>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeAgreementFor.write(it, buf)
        }
    }
}
