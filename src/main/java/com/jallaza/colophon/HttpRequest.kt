/*
 * Holds a request the exchange sends to a home and serializes its six fields in order: ticket,
 * home, method, url, headers, body.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** A request the exchange sends to a home. */
data class HttpRequest(
    val `ticket`: kotlin.ULong,
    val `home`: kotlin.String,
    val `method`: HttpMethod,
    val `url`: kotlin.String,
    val `headers`: List<Header>,
    val `body`: kotlin.ByteArray,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeHttpRequest : FfiConverterRustBuffer<HttpRequest> {
    /**
     * Arguments are positional, so the two strings are told apart only by where they sit: home
     * comes before the method and url after it.
     */
    override fun read(buf: ByteBuffer): HttpRequest {
        return HttpRequest(
            FfiConverterULong.read(buf),
            FfiConverterString.read(buf),
            FfiConverterTypeHttpMethod.read(buf),
            FfiConverterString.read(buf),
            FfiConverterSequenceTypeHeader.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    /**
     * The fixed part is 8 bytes for ticket, 4 for method and 4 for the body length; the rest is
     * the two strings, the header list and the body bytes.
     */
    override fun allocationSize(value: HttpRequest) = (
            FfiConverterULong.allocationSize(value.`ticket`) +
            FfiConverterString.allocationSize(value.`home`) +
            FfiConverterTypeHttpMethod.allocationSize(value.`method`) +
            FfiConverterString.allocationSize(value.`url`) +
            FfiConverterSequenceTypeHeader.allocationSize(value.`headers`) +
            FfiConverterByteArray.allocationSize(value.`body`)
    )

    override fun write(value: HttpRequest, buf: ByteBuffer) {
        FfiConverterULong.write(value.`ticket`, buf)
        FfiConverterString.write(value.`home`, buf)
        FfiConverterTypeHttpMethod.write(value.`method`, buf)
        FfiConverterString.write(value.`url`, buf)
        FfiConverterSequenceTypeHeader.write(value.`headers`, buf)
        FfiConverterByteArray.write(value.`body`, buf)
    }
}
