package com.jallaza.colophon

import java.nio.ByteBuffer

/** How a key signs. */
enum class SignForm {
    RAW,
    WEBAUTHN;

    companion object
}

/** The variant's 1-based index as a 4-byte int. */
object FfiConverterTypeSignForm : FfiConverterRustBuffer<SignForm> {
    override fun read(buf: ByteBuffer) = try {
        SignForm.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: SignForm) = 4UL

    override fun write(value: SignForm, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
