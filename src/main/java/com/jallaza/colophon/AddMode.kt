package com.jallaza.colophon

import java.nio.ByteBuffer

/** Whether a controller is added at once or through a transition. */
enum class AddMode {
    IMMEDIATE,
    TRANSITION;

    companion object
}

/** The variant's 1-based index as a 4-byte int. */
object FfiConverterTypeAddMode : FfiConverterRustBuffer<AddMode> {
    override fun read(buf: ByteBuffer) = try {
        AddMode.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: AddMode) = 4UL

    override fun write(value: AddMode, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
