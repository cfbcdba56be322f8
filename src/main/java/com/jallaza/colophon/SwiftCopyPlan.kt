package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class SwiftCopyPlan {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeSwiftCopyPlan : FfiConverterRustBuffer<SwiftCopyPlan> {
    override fun read(buf: ByteBuffer): SwiftCopyPlan {
        return SwiftCopyPlan(
        )
    }

    override fun allocationSize(value: SwiftCopyPlan) = (
            0UL
    )

    override fun write(value: SwiftCopyPlan, buf: ByteBuffer) {
    }
}
