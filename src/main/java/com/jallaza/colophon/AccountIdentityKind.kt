/*
 * Defines the two identity kinds and their wire form, a 4-byte int equal to the entry's ordinal
 * plus one, so CONTROLLER is 1 and MEMBER is 2.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** The kind of an [AccountIdentity]. */
enum class AccountIdentityKind {
    CONTROLLER,
    MEMBER;

    companion object
}

/** The variant's 1-based index as a 4-byte int. */
object FfiConverterTypeAccountIdentityKind : FfiConverterRustBuffer<AccountIdentityKind> {
    override fun read(buf: ByteBuffer) = try {
        // Subtracting one gives the entries index; a value of 0 or 3 falls outside it and is
        // rethrown as a RuntimeException.
        AccountIdentityKind.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: AccountIdentityKind) = 4UL

    override fun write(value: AccountIdentityKind, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
