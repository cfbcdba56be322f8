/*
 * Lists the HTTP methods and converts each one to a 4-byte 1-based index.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** An HTTP method. */
enum class HttpMethod {
    /**
     * Declaration order sets the wire value, so inserting or reordering constants changes what
     * each number means.
     */
    GET,
    PUT,
    POST,
    DELETE;

    companion object
}

/** The variant's 1-based index as a 4-byte int. */
object FfiConverterTypeHttpMethod : FfiConverterRustBuffer<HttpMethod> {
    override fun read(buf: ByteBuffer) = try {
        // A read of 1 gives GET and 4 gives DELETE; 0 or 5 falls outside entries and is rethrown
        // as a RuntimeException.
        HttpMethod.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: HttpMethod) = 4UL

    override fun write(value: HttpMethod, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
