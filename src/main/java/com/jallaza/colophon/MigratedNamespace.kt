package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class MigratedNamespace {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeMigratedNamespace : FfiConverterRustBuffer<MigratedNamespace> {
    override fun read(buf: ByteBuffer): MigratedNamespace {
        return MigratedNamespace(
        )
    }

    override fun allocationSize(value: MigratedNamespace) = (
            0UL
    )

    override fun write(value: MigratedNamespace, buf: ByteBuffer) {
    }
}
