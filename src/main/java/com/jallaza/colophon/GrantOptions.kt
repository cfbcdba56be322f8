package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class GrantOptions {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeGrantOptions : FfiConverterRustBuffer<GrantOptions> {
    override fun read(buf: ByteBuffer): GrantOptions {
        return GrantOptions(
        )
    }

    override fun allocationSize(value: GrantOptions) = (
            0UL
    )

    override fun write(value: GrantOptions, buf: ByteBuffer) {
    }
}
