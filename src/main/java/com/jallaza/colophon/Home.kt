/*
 * Holds a home's id, status and list of endpoint strings, and serializes them in that order using
 * the string, HomeStatus and string-sequence converters.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** A home the account exchanges with. */
data class Home(
    val `id`: kotlin.String,
    val `status`: HomeStatus,
    val `endpoints`: List<kotlin.String>,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeHome : FfiConverterRustBuffer<Home> {
    /**
     * status is read through FfiConverterTypeHomeStatus, which takes a 4-byte 1-based index,
     * between the id string and the endpoint list.
     */
    override fun read(buf: ByteBuffer): Home {
        return Home(
            FfiConverterString.read(buf),
            FfiConverterTypeHomeStatus.read(buf),
            FfiConverterSequenceString.read(buf),
        )
    }

    /**
     * The total is the id size, plus 4 bytes for status, plus the endpoint list's size.
     */
    override fun allocationSize(value: Home) = (
            FfiConverterString.allocationSize(value.`id`) +
            FfiConverterTypeHomeStatus.allocationSize(value.`status`) +
            FfiConverterSequenceString.allocationSize(value.`endpoints`)
    )

    override fun write(value: Home, buf: ByteBuffer) {
        FfiConverterString.write(value.`id`, buf)
        FfiConverterTypeHomeStatus.write(value.`status`, buf)
        FfiConverterSequenceString.write(value.`endpoints`, buf)
    }
}
