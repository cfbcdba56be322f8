package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class SwiftCeremony {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeSwiftCeremony : FfiConverterRustBuffer<SwiftCeremony> {
    override fun read(buf: ByteBuffer): SwiftCeremony {
        return SwiftCeremony(
        )
    }

    override fun allocationSize(value: SwiftCeremony) = (
            0UL
    )

    override fun write(value: SwiftCeremony, buf: ByteBuffer) {
    }
}
