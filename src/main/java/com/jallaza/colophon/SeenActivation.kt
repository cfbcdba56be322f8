package com.jallaza.colophon

import java.nio.ByteBuffer

/** An activation the device has seen. */
data class SeenActivation(
    val `seq`: kotlin.ULong,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeSeenActivation : FfiConverterRustBuffer<SeenActivation> {
    override fun read(buf: ByteBuffer): SeenActivation {
        return SeenActivation(
            FfiConverterULong.read(buf),
        )
    }

    override fun allocationSize(value: SeenActivation) = (
            FfiConverterULong.allocationSize(value.`seq`)
    )

    override fun write(value: SeenActivation, buf: ByteBuffer) {
        FfiConverterULong.write(value.`seq`, buf)
    }
}
