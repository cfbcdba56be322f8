/*
 * Reads and writes List<PrfRequest> as an Int count then each element through
 * FfiConverterTypePrfRequest, with allocationSize giving the bytes write will need.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

object FfiConverterSequenceTypePrfRequest : FfiConverterRustBuffer<List<PrfRequest>> {
    override fun read(buf: ByteBuffer): List<PrfRequest> {
        val len = buf.getInt()
        return List<PrfRequest>(len) {
            FfiConverterTypePrfRequest.read(buf)
        }
    }

    override fun allocationSize(value: List<PrfRequest>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypePrfRequest.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<PrfRequest>, buf: ByteBuffer) {
        // The count goes first so read knows how many elements follow; an empty list writes only
        // these 4 bytes.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypePrfRequest.write(it, buf)
        }
    }
}
