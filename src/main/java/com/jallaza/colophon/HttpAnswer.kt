/*
 * Holds a home's HTTP answer and serializes it as status, headers, then body.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** A home's answer to an [HttpRequest]. */
data class HttpAnswer(
    val `status`: kotlin.UInt,
    val `headers`: List<Header>,
    val `body`: kotlin.ByteArray,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeHttpAnswer : FfiConverterRustBuffer<HttpAnswer> {
    override fun read(buf: ByteBuffer): HttpAnswer {
        return HttpAnswer(
            FfiConverterUInt.read(buf),
            FfiConverterSequenceTypeHeader.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    /**
     * For status 200, no headers and a 5-byte body, the size is 4 for status, plus the empty
     * header list's size, plus 4 + 5 = 9 for the body.
     */
    override fun allocationSize(value: HttpAnswer) = (
            FfiConverterUInt.allocationSize(value.`status`) +
            FfiConverterSequenceTypeHeader.allocationSize(value.`headers`) +
            FfiConverterByteArray.allocationSize(value.`body`)
    )

    override fun write(value: HttpAnswer, buf: ByteBuffer) {
        // The order status, headers, body is the same as in read; the body carries its own 4-byte
        // length, so any bytes, including zeros, pass through.
        FfiConverterUInt.write(value.`status`, buf)
        FfiConverterSequenceTypeHeader.write(value.`headers`, buf)
        FfiConverterByteArray.write(value.`body`, buf)
    }
}
