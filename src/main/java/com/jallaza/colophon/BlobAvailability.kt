package com.jallaza.colophon

import java.nio.ByteBuffer

/** Where a blob can be had. */
enum class BlobAvailability {
    LOCAL,
    REMOTE,
    MISSING;

    companion object
}

/** The variant's 1-based index as a 4-byte int. */
object FfiConverterTypeBlobAvailability : FfiConverterRustBuffer<BlobAvailability> {
    override fun read(buf: ByteBuffer) = try {
        BlobAvailability.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: BlobAvailability) = 4UL

    override fun write(value: BlobAvailability, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
