package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class NamespaceCount {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeNamespaceCount : FfiConverterRustBuffer<NamespaceCount> {
    override fun read(buf: ByteBuffer): NamespaceCount {
        return NamespaceCount(
        )
    }

    override fun allocationSize(value: NamespaceCount) = (
            0UL
    )

    override fun write(value: NamespaceCount, buf: ByteBuffer) {
    }
}
