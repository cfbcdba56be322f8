package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class SwiftChild {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeSwiftChild : FfiConverterRustBuffer<SwiftChild> {
    override fun read(buf: ByteBuffer): SwiftChild {
        return SwiftChild(
        )
    }

    override fun allocationSize(value: SwiftChild) = (
            0UL
    )

    override fun write(value: SwiftChild, buf: ByteBuffer) {
    }
}
