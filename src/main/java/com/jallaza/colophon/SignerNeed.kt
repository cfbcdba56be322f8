package com.jallaza.colophon

import java.nio.ByteBuffer

/** Which signers an action needs. */
enum class SignerNeed {
    CONTROL,
    MEMBER,
    VETO;

    companion object
}

/** The variant's 1-based index as a 4-byte int. */
object FfiConverterTypeSignerNeed : FfiConverterRustBuffer<SignerNeed> {
    override fun read(buf: ByteBuffer) = try {
        SignerNeed.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: SignerNeed) = 4UL

    override fun write(value: SignerNeed, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
