package com.jallaza.colophon

import java.nio.ByteBuffer

/** Where an account creation stands. */
enum class CreateStage {
    SIGN,
    DONE;

    companion object
}

/** The variant's 1-based index as a 4-byte int. */
object FfiConverterTypeCreateStage : FfiConverterRustBuffer<CreateStage> {
    override fun read(buf: ByteBuffer) = try {
        CreateStage.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: CreateStage) = 4UL

    override fun write(value: CreateStage, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
