package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class SwiftPredecessor {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeSwiftPredecessor : FfiConverterRustBuffer<SwiftPredecessor> {
    override fun read(buf: ByteBuffer): SwiftPredecessor {
        return SwiftPredecessor(
        )
    }

    override fun allocationSize(value: SwiftPredecessor) = (
            0UL
    )

    override fun write(value: SwiftPredecessor, buf: ByteBuffer) {
    }
}
