package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class OperationOutcome {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeOperationOutcome : FfiConverterRustBuffer<OperationOutcome> {
    override fun read(buf: ByteBuffer): OperationOutcome {
        return OperationOutcome(
        )
    }

    override fun allocationSize(value: OperationOutcome) = (
            0UL
    )

    override fun write(value: OperationOutcome, buf: ByteBuffer) {
    }
}
