package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class Status {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeStatus : FfiConverterRustBuffer<Status> {
    override fun read(buf: ByteBuffer): Status {
        return Status(
        )
    }

    override fun allocationSize(value: Status) = (
            0UL
    )

    override fun write(value: Status, buf: ByteBuffer) {
    }
}
