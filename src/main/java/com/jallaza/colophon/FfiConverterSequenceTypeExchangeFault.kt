/*
 * Maps List<ExchangeFault> onto a buffer layout of an Int element count and then the elements back
 * to back, each encoded by FfiConverterTypeExchangeFault.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeExchangeFault: FfiConverterRustBuffer<List<ExchangeFault>> {
    override fun allocationSize(value: List<ExchangeFault>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeExchangeFault.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ExchangeFault>, buf: ByteBuffer) {
        // The count must come before the elements, because read takes it first to learn how many
        // elements follow.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeExchangeFault.write(it, buf)
        }
    }

    override fun read(buf: ByteBuffer): List<ExchangeFault> {
        val len = buf.getInt()
        return List<ExchangeFault>(len) {
            FfiConverterTypeExchangeFault.read(buf)
        }
    }
}
