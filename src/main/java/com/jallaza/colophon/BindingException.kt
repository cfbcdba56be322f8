package com.jallaza.colophon

import java.nio.ByteBuffer

/** Errors of the native library's own calls and of the callbacks it makes into Kotlin. */
sealed class BindingException : kotlin.Exception() {

    /** A [com.jallaza.colophon.KeyProvider] callback failed. */
    class KeyProvider(
        val `msg`: kotlin.String,
    ) : BindingException() {
        override val message
            get() = "msg=${ `msg` }"
    }

    /** Stored or received data the library cannot read. */
    class InvalidData(
        val `detail`: kotlin.String,
    ) : BindingException() {
        override val message
            get() = "detail=${ `detail` }"
    }

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<BindingException> {
        override fun lift(error_buf: RustBuffer.ByValue): BindingException = FfiConverterTypeBindingError.lift(error_buf)
    }
}

/** Variant index (1-based, as the native side numbers them), then the variant's one field. */
object FfiConverterTypeBindingError : FfiConverterRustBuffer<BindingException> {
    override fun read(buf: ByteBuffer): BindingException {
        return when (buf.getInt()) {
            1 -> BindingException.KeyProvider(FfiConverterString.read(buf))
            2 -> BindingException.InvalidData(FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: BindingException): ULong {
        return when (value) {
            is BindingException.KeyProvider -> 4UL + FfiConverterString.allocationSize(value.`msg`)
            is BindingException.InvalidData -> 4UL + FfiConverterString.allocationSize(value.`detail`)
        }
    }

    override fun write(
        value: BindingException,
        buf: ByteBuffer,
    ) {
        when (value) {
            is BindingException.KeyProvider -> {
                buf.putInt(1)
                FfiConverterString.write(value.`msg`, buf)
            }
            is BindingException.InvalidData -> {
                buf.putInt(2)
                FfiConverterString.write(value.`detail`, buf)
            }
        }
    }
}
