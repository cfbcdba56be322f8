package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class EpochAnswer {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeEpochAnswer : FfiConverterRustBuffer<EpochAnswer> {
    override fun read(buf: ByteBuffer): EpochAnswer {
        return EpochAnswer(
        )
    }

    override fun allocationSize(value: EpochAnswer) = (
            0UL
    )

    override fun write(value: EpochAnswer, buf: ByteBuffer) {
    }
}
