package com.jallaza.colophon

import java.nio.ByteBuffer

/** What a revoked member keeps. */
enum class KeepMode {
    EVERYTHING,
    NOTHING;

    companion object
}

/** The variant's 1-based index as a 4-byte int. */
object FfiConverterTypeKeepMode : FfiConverterRustBuffer<KeepMode> {
    override fun read(buf: ByteBuffer) = try {
        KeepMode.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: KeepMode) = 4UL

    override fun write(value: KeepMode, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
