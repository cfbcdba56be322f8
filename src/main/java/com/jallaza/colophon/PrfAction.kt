package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class PrfAction {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypePrfAction : FfiConverterRustBuffer<PrfAction> {
    override fun read(buf: ByteBuffer): PrfAction {
        return PrfAction(
        )
    }

    override fun allocationSize(value: PrfAction) = (
            0UL
    )

    override fun write(value: PrfAction, buf: ByteBuffer) {
    }
}
