package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class VerifyProgress {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeVerifyProgress : FfiConverterRustBuffer<VerifyProgress> {
    override fun read(buf: ByteBuffer): VerifyProgress {
        return VerifyProgress(
        )
    }

    override fun allocationSize(value: VerifyProgress) = (
            0UL
    )

    override fun write(value: VerifyProgress, buf: ByteBuffer) {
    }
}
