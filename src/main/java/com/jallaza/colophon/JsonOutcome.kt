package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class JsonOutcome {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeJsonOutcome : FfiConverterRustBuffer<JsonOutcome> {
    override fun read(buf: ByteBuffer): JsonOutcome {
        return JsonOutcome(
        )
    }

    override fun allocationSize(value: JsonOutcome) = (
            0UL
    )

    override fun write(value: JsonOutcome, buf: ByteBuffer) {
    }
}
