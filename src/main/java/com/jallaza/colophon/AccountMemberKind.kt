package com.jallaza.colophon

import java.nio.ByteBuffer

/** What kind of party a member is. */
enum class AccountMemberKind {
    CONTROLLER,
    DEVICE,
    SERVICE;

    companion object
}

/** The variant's 1-based index as a 4-byte int. */
object FfiConverterTypeAccountMemberKind : FfiConverterRustBuffer<AccountMemberKind> {
    override fun read(buf: ByteBuffer) = try {
        AccountMemberKind.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: AccountMemberKind) = 4UL

    override fun write(value: AccountMemberKind, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
