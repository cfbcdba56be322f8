/*
 * Lists the reasons a namespace can be denied, and stores each one as its position in that list.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** The reason of an [AccountDenial]. */
enum class AccountDenialReason {
    NOT_GRANTED,
    REVOKED,
    EXPIRED,
    BUDGET_SPENT,
    NOT_READABLE,
    UNAVAILABLE,
    UNKNOWN;

    companion object
}

/** The variant's 1-based index as a 4-byte int. */
object FfiConverterTypeAccountDenialReason : FfiConverterRustBuffer<AccountDenialReason> {
    override fun read(buf: ByteBuffer) = try {
        // Example: 1 reads as NOT_GRANTED and 7 as UNKNOWN; 0 or 8 fall outside the list and
        // become a RuntimeException.
        AccountDenialReason.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: AccountDenialReason) = 4UL

    override fun write(value: AccountDenialReason, buf: ByteBuffer) {
        // Reordering or inserting entries changes the numbers written.
        buf.putInt(value.ordinal + 1)
    }
}
