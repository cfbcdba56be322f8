/*
 * Holds one HTTP header as a name and value pair and serializes it as the name string followed by
 * the value string.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** One HTTP header. */
data class Header(
    val `name`: kotlin.String,
    val `value`: kotlin.String,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeHeader : FfiConverterRustBuffer<Header> {
    override fun read(buf: ByteBuffer): Header {
        return Header(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: Header) = (
            FfiConverterString.allocationSize(value.`name`) +
            FfiConverterString.allocationSize(value.`value`)
    )

    override fun write(value: Header, buf: ByteBuffer) {
        // Name goes before value, the same order read uses; both are strings, so a swap would
        // exchange them without any error.
        FfiConverterString.write(value.`name`, buf)
        FfiConverterString.write(value.`value`, buf)
    }
}
