package com.jallaza.colophon

import java.nio.ByteBuffer

/** Whether a home is in use. */
enum class HomeStatus {
    HOME,
    CANDIDATE,
    RETIRED;

    companion object
}

/** The variant's 1-based index as a 4-byte int. */
object FfiConverterTypeHomeStatus : FfiConverterRustBuffer<HomeStatus> {
    override fun read(buf: ByteBuffer) = try {
        HomeStatus.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: HomeStatus) = 4UL

    override fun write(value: HomeStatus, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
