/*
 * Converts List<EpochAgreement> to and from a count-prefixed byte layout, with
 * FfiConverterTypeEpochAgreement encoding and decoding each element.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeEpochAgreement: FfiConverterRustBuffer<List<EpochAgreement>> {
    override fun allocationSize(value: List<EpochAgreement>): ULong {
        val sizeForLength = 4UL
        // An empty list adds nothing here, so its size is just the 4-byte count.
        val sizeForItems = value.map { FfiConverterTypeEpochAgreement.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<EpochAgreement>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeEpochAgreement.write(it, buf)
        }
    }

    override fun read(buf: ByteBuffer): List<EpochAgreement> {
        val len = buf.getInt()
        // Elements are rebuilt in the order write stored them.
        return List<EpochAgreement>(len) {
            FfiConverterTypeEpochAgreement.read(buf)
        }
    }
}
