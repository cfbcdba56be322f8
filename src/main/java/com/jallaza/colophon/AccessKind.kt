package com.jallaza.colophon

import java.nio.ByteBuffer

/** A kind of access to a namespace. */
enum class AccessKind {
    READ,
    WRITE;

    companion object
}

/** The variant's 1-based index as a 4-byte int. */
object FfiConverterTypeAccessKind : FfiConverterRustBuffer<AccessKind> {
    override fun read(buf: ByteBuffer) = try {
        AccessKind.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: AccessKind) = 4UL

    override fun write(value: AccessKind, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
