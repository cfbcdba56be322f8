package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class BlobReadOutcome {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeBlobReadOutcome : FfiConverterRustBuffer<BlobReadOutcome> {
    override fun read(buf: ByteBuffer): BlobReadOutcome {
        return BlobReadOutcome(
        )
    }

    override fun allocationSize(value: BlobReadOutcome) = (
            0UL
    )

    override fun write(value: BlobReadOutcome, buf: ByteBuffer) {
    }
}
