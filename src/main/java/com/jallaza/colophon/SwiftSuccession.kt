package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class SwiftSuccession {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeSwiftSuccession : FfiConverterRustBuffer<SwiftSuccession> {
    override fun read(buf: ByteBuffer): SwiftSuccession {
        return SwiftSuccession(
        )
    }

    override fun allocationSize(value: SwiftSuccession) = (
            0UL
    )

    override fun write(value: SwiftSuccession, buf: ByteBuffer) {
    }
}
