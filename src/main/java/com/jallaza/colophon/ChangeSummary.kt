package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class ChangeSummary {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeChangeSummary : FfiConverterRustBuffer<ChangeSummary> {
    override fun read(buf: ByteBuffer): ChangeSummary {
        return ChangeSummary(
        )
    }

    override fun allocationSize(value: ChangeSummary) = (
            0UL
    )

    override fun write(value: ChangeSummary, buf: ByteBuffer) {
    }
}
