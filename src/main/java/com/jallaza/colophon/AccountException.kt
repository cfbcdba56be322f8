/*
 * Models the engine's failures as a sealed family of fourteen exceptions and moves them across the
 * native boundary in a byte buffer. Every field is a string except Denied's reason, which is an
 * AccountDenialReason. When a native call reports an error, ErrorHandler.lift passes the buffer to
 * FfiConverterTypeAccountError, which reads a 4-byte variant index and then that variant's fields.
 * write and allocationSize build the same layout in reverse, so read, index and fields must list
 * the variants in one shared order.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/**
 * Errors of the account engine's calls. Every variant carries the engine's error [code] (for
 * example "internal" or "refused:outOfScope") and a readable detail.
 */
sealed class AccountException : kotlin.Exception() {

    /**
     * The message joins both fields in a fixed form, e.g. code "internal" and detail "x" give
     * "code=internal, detail=x"; every two-field variant below formats its message the same way.
     */
    class Malformed(val `code`: kotlin.String, val `detail`: kotlin.String) : AccountException() {
        override val message get() = "code=${ `code` }, detail=${ `detail` }"
    }

    class BadSignature(val `code`: kotlin.String, val `detail`: kotlin.String) : AccountException() {
        override val message get() = "code=${ `code` }, detail=${ `detail` }"
    }

    class NewerFormat(val `code`: kotlin.String, val `detail`: kotlin.String) : AccountException() {
        override val message get() = "code=${ `code` }, detail=${ `detail` }"
    }

    class Unavailable(val `code`: kotlin.String, val `detail`: kotlin.String) : AccountException() {
        override val message get() = "code=${ `code` }, detail=${ `detail` }"
    }

    /** Refused by a rule; [reason] names the rule. */
    class Refused(val `code`: kotlin.String, val `reason`: kotlin.String, val `detail`: kotlin.String) : AccountException() {
        /**
         * Refused puts its reason between code and detail in the message; on the wire it is index
         * 5 followed by three strings in the order code, reason, detail.
         */
        override val message get() = "code=${ `code` }, reason=${ `reason` }, detail=${ `detail` }"
    }

    class Host(val `code`: kotlin.String, val `detail`: kotlin.String) : AccountException() {
        override val message get() = "code=${ `code` }, detail=${ `detail` }"
    }

    class Reentered(val `code`: kotlin.String, val `detail`: kotlin.String) : AccountException() {
        override val message get() = "code=${ `code` }, detail=${ `detail` }"
    }

    class Consumed(val `code`: kotlin.String, val `detail`: kotlin.String) : AccountException() {
        override val message get() = "code=${ `code` }, detail=${ `detail` }"
    }

    class WrongObject(val `code`: kotlin.String, val `detail`: kotlin.String) : AccountException() {
        override val message get() = "code=${ `code` }, detail=${ `detail` }"
    }

    class Bound(val `code`: kotlin.String, val `detail`: kotlin.String) : AccountException() {
        override val message get() = "code=${ `code` }, detail=${ `detail` }"
    }

    class Internal(val `code`: kotlin.String, val `detail`: kotlin.String) : AccountException() {
        override val message get() = "code=${ `code` }, detail=${ `detail` }"
    }

    /** Access to a namespace is denied, for [reason]. */
    class Denied(val `code`: kotlin.String, val `reason`: AccountDenialReason, val `detail`: kotlin.String) : AccountException() {
        /**
         * Here reason is an AccountDenialReason rather than a string, so the message shows that
         * value's toString(), and the converter reads and writes it with
         * FfiConverterTypeAccountDenialReason.
         */
        override val message get() = "code=${ `code` }, reason=${ `reason` }, detail=${ `detail` }"
    }

    class Integrity(val `code`: kotlin.String, val `detail`: kotlin.String) : AccountException() {
        override val message get() = "code=${ `code` }, detail=${ `detail` }"
    }

    class Locked(val `code`: kotlin.String, val `detail`: kotlin.String) : AccountException() {
        override val message get() = "code=${ `code` }, detail=${ `detail` }"
    }

    /**
     * Because the handler is the companion object, call wrappers pass
     * AccountException.ErrorHandler to uniffiRustCallWithError; lift only delegates to the
     * converter, so the decoding rules live in one place.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<AccountException> {
        override fun lift(error_buf: RustBuffer.ByValue): AccountException = FfiConverterTypeAccountError.lift(error_buf)
    }
}

/** The variant's 1-based index in declaration order, then its fields. */
object FfiConverterTypeAccountError : FfiConverterRustBuffer<AccountException> {
    /**
     * Reads the 4-byte index first. Kotlin evaluates constructor arguments left to right, so each
     * s.read takes the next field in buffer order; index 5, for example, reads code, reason and
     * detail. An index outside 1..14, such as 0 or 15, raises a plain RuntimeException, not an
     * AccountException.
     */
    override fun read(buf: ByteBuffer): AccountException {
        val s = FfiConverterString
        return when (buf.getInt()) {
            1 -> AccountException.Malformed(s.read(buf), s.read(buf))
            2 -> AccountException.BadSignature(s.read(buf), s.read(buf))
            3 -> AccountException.NewerFormat(s.read(buf), s.read(buf))
            4 -> AccountException.Unavailable(s.read(buf), s.read(buf))
            5 -> AccountException.Refused(s.read(buf), s.read(buf), s.read(buf))
            6 -> AccountException.Host(s.read(buf), s.read(buf))
            7 -> AccountException.Reentered(s.read(buf), s.read(buf))
            8 -> AccountException.Consumed(s.read(buf), s.read(buf))
            9 -> AccountException.WrongObject(s.read(buf), s.read(buf))
            10 -> AccountException.Bound(s.read(buf), s.read(buf))
            11 -> AccountException.Internal(s.read(buf), s.read(buf))
            // Denied is the one variant that mixes converters: a string, then the reason in its
            // own layout, then a string.
            12 -> AccountException.Denied(s.read(buf), FfiConverterTypeAccountDenialReason.read(buf), s.read(buf))
            13 -> AccountException.Integrity(s.read(buf), s.read(buf))
            14 -> AccountException.Locked(s.read(buf), s.read(buf))
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    /**
     * Lists each variant's fields in the exact order read consumes them. write and allocationSize
     * both walk this list, so a new or reordered field must change read and this list together.
     */
    private fun fields(value: AccountException): List<Any> = when (value) {
        is AccountException.Malformed -> listOf(value.code, value.detail)
        is AccountException.BadSignature -> listOf(value.code, value.detail)
        is AccountException.NewerFormat -> listOf(value.code, value.detail)
        is AccountException.Unavailable -> listOf(value.code, value.detail)
        is AccountException.Refused -> listOf(value.code, value.reason, value.detail)
        is AccountException.Host -> listOf(value.code, value.detail)
        is AccountException.Reentered -> listOf(value.code, value.detail)
        is AccountException.Consumed -> listOf(value.code, value.detail)
        is AccountException.WrongObject -> listOf(value.code, value.detail)
        is AccountException.Bound -> listOf(value.code, value.detail)
        is AccountException.Internal -> listOf(value.code, value.detail)
        is AccountException.Denied -> listOf(value.code, value.reason, value.detail)
        is AccountException.Integrity -> listOf(value.code, value.detail)
        is AccountException.Locked -> listOf(value.code, value.detail)
    }

    /**
     * Must mirror the numbers in read, from Malformed at 1 to Locked at 14; a mismatch makes a
     * written error come back as a different variant.
     */
    private fun index(value: AccountException): Int = when (value) {
        is AccountException.Malformed -> 1
        is AccountException.BadSignature -> 2
        is AccountException.NewerFormat -> 3
        is AccountException.Unavailable -> 4
        is AccountException.Refused -> 5
        is AccountException.Host -> 6
        is AccountException.Reentered -> 7
        is AccountException.Consumed -> 8
        is AccountException.WrongObject -> 9
        is AccountException.Bound -> 10
        is AccountException.Internal -> 11
        is AccountException.Denied -> 12
        is AccountException.Integrity -> 13
        is AccountException.Locked -> 14
    }

    /**
     * The size is 4 bytes for the index plus each field's own size. Any field that is not an
     * AccountDenialReason is cast to String, so a field of another type needs its own branch here
     * and in write.
     */
    override fun allocationSize(value: AccountException): ULong =
        4UL + fields(value).sumOf {
            if (it is AccountDenialReason) FfiConverterTypeAccountDenialReason.allocationSize(it) else FfiConverterString.allocationSize(it as String)
        }

    /**
     * Writes the index and then each field, picking the converter with the same type test as
     * allocationSize, so the bytes written match the size reserved for them.
     */
    override fun write(value: AccountException, buf: ByteBuffer) {
        buf.putInt(index(value))
        fields(value).forEach {
            if (it is AccountDenialReason) FfiConverterTypeAccountDenialReason.write(it, buf) else FfiConverterString.write(it as String, buf)
        }
    }
}
