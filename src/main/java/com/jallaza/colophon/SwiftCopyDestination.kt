package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class SwiftCopyDestination {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeSwiftCopyDestination : FfiConverterRustBuffer<SwiftCopyDestination> {
    override fun read(buf: ByteBuffer): SwiftCopyDestination {
        return SwiftCopyDestination(
        )
    }

    override fun allocationSize(value: SwiftCopyDestination) = (
            0UL
    )

    override fun write(value: SwiftCopyDestination, buf: ByteBuffer) {
    }
}
