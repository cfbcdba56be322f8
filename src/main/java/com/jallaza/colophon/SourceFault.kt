package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class SourceFault {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeSourceFault : FfiConverterRustBuffer<SourceFault> {
    override fun read(buf: ByteBuffer): SourceFault {
        return SourceFault(
        )
    }

    override fun allocationSize(value: SourceFault) = (
            0UL
    )

    override fun write(value: SourceFault, buf: ByteBuffer) {
    }
}
