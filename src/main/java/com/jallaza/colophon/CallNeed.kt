package com.jallaza.colophon

import java.nio.ByteBuffer

/** A home call the exchange waits for. */
data class CallNeed(
    val `home`: kotlin.String,
    val `ticket`: kotlin.ULong,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeCallNeed : FfiConverterRustBuffer<CallNeed> {
    override fun read(buf: ByteBuffer): CallNeed {
        return CallNeed(
            FfiConverterString.read(buf),
            FfiConverterULong.read(buf),
        )
    }

    override fun allocationSize(value: CallNeed) = (
            FfiConverterString.allocationSize(value.`home`) +
            FfiConverterULong.allocationSize(value.`ticket`)
    )

    override fun write(value: CallNeed, buf: ByteBuffer) {
        FfiConverterString.write(value.`home`, buf)
        FfiConverterULong.write(value.`ticket`, buf)
    }
}
