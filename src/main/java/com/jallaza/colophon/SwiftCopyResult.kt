package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class SwiftCopyResult {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeSwiftCopyResult : FfiConverterRustBuffer<SwiftCopyResult> {
    override fun read(buf: ByteBuffer): SwiftCopyResult {
        return SwiftCopyResult(
        )
    }

    override fun allocationSize(value: SwiftCopyResult) = (
            0UL
    )

    override fun write(value: SwiftCopyResult, buf: ByteBuffer) {
    }
}
