package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class OperationView {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeOperationView : FfiConverterRustBuffer<OperationView> {
    override fun read(buf: ByteBuffer): OperationView {
        return OperationView(
        )
    }

    override fun allocationSize(value: OperationView) = (
            0UL
    )

    override fun write(value: OperationView, buf: ByteBuffer) {
    }
}
