/*
 * Tells the caller the exchange's next move: send an HTTP request, wait on a call, or do nothing.
 * Each variant crosses as a 4-byte tag (1 Send, 2 Call, 3 Idle), followed by its single field if
 * it has one.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** What the exchange with a home wants next. */
sealed class ExchangeStep {
    data class Send(
        val `request`: HttpRequest,
    ) : ExchangeStep() {
        companion object
    }

    data class Call(
        val `need`: CallNeed,
    ) : ExchangeStep() {
        companion object
    }

    object Idle : ExchangeStep()

    companion object
}

/** The variant's 1-based index, then that variant's fields. */
object FfiConverterTypeExchangeStep : FfiConverterRustBuffer<ExchangeStep> {
    /**
     * The tag picks the variant. Any tag outside 1 to 3 throws, so both sides must agree on the
     * variant order.
     */
    override fun read(buf: ByteBuffer): ExchangeStep {
        return when (buf.getInt()) {
            1 -> ExchangeStep.Send(
                FfiConverterTypeHttpRequest.read(buf),
            )
            2 -> ExchangeStep.Call(
                FfiConverterTypeCallNeed.read(buf),
            )
            // Idle is a single object, so reading it returns the shared instance and consumes no
            // bytes after the tag.
            3 -> ExchangeStep.Idle
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Every variant pays 4 bytes for its tag. Idle has nothing more, so it costs exactly 4.
     */
    override fun allocationSize(value: ExchangeStep) = when (value) {
            is ExchangeStep.Send -> (
                4UL +
                FfiConverterTypeHttpRequest.allocationSize(value.`request`)
            )
            is ExchangeStep.Call -> (
                4UL +
                FfiConverterTypeCallNeed.allocationSize(value.`need`)
            )
            is ExchangeStep.Idle -> 4UL
    }

    override fun write(value: ExchangeStep, buf: ByteBuffer) {
        when (value) {
            is ExchangeStep.Send -> {
                buf.putInt(1)
                FfiConverterTypeHttpRequest.write(value.`request`, buf)
                Unit
            }
            is ExchangeStep.Call -> {
                buf.putInt(2)
                FfiConverterTypeCallNeed.write(value.`need`, buf)
                Unit
            }
            is ExchangeStep.Idle -> {
                buf.putInt(3)
                Unit
            }
        }
    }
}
