package com.jallaza.colophon

import java.nio.ByteBuffer

/** A role a controller key holds. */
enum class ControllerRole {
    CONTROL,
    APPROVE,
    VETO;

    companion object
}

/** The variant's 1-based index as a 4-byte int. */
object FfiConverterTypeControllerRole : FfiConverterRustBuffer<ControllerRole> {
    override fun read(buf: ByteBuffer) = try {
        ControllerRole.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: ControllerRole) = 4UL

    override fun write(value: ControllerRole, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
