package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class Policy {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypePolicy : FfiConverterRustBuffer<Policy> {
    override fun read(buf: ByteBuffer): Policy {
        return Policy(
        )
    }

    override fun allocationSize(value: Policy) = (
            0UL
    )

    override fun write(value: Policy, buf: ByteBuffer) {
    }
}
