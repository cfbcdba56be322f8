package com.jallaza.colophon

import java.nio.ByteBuffer

/** Which rule an action is signed under. */
enum class RuleKind {
    CONTROL,
    VETO;

    companion object
}

/** The variant's 1-based index as a 4-byte int. */
object FfiConverterTypeRuleKind : FfiConverterRustBuffer<RuleKind> {
    override fun read(buf: ByteBuffer) = try {
        RuleKind.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: RuleKind) = 4UL

    override fun write(value: RuleKind, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
