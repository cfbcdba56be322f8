package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class BlobWriteOutcome {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeBlobWriteOutcome : FfiConverterRustBuffer<BlobWriteOutcome> {
    override fun read(buf: ByteBuffer): BlobWriteOutcome {
        return BlobWriteOutcome(
        )
    }

    override fun allocationSize(value: BlobWriteOutcome) = (
            0UL
    )

    override fun write(value: BlobWriteOutcome, buf: ByteBuffer) {
    }
}
