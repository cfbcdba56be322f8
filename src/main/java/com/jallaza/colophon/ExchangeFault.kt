package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class ExchangeFault {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeExchangeFault : FfiConverterRustBuffer<ExchangeFault> {
    override fun read(buf: ByteBuffer): ExchangeFault {
        return ExchangeFault(
        )
    }

    override fun allocationSize(value: ExchangeFault) = (
            0UL
    )

    override fun write(value: ExchangeFault, buf: ByteBuffer) {
    }
}
