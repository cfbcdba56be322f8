package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class ForkCandidate {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeForkCandidate : FfiConverterRustBuffer<ForkCandidate> {
    override fun read(buf: ByteBuffer): ForkCandidate {
        return ForkCandidate(
        )
    }

    override fun allocationSize(value: ForkCandidate) = (
            0UL
    )

    override fun write(value: ForkCandidate, buf: ByteBuffer) {
    }
}
