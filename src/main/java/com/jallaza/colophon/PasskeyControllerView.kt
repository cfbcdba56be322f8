package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class PasskeyControllerView {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypePasskeyControllerView : FfiConverterRustBuffer<PasskeyControllerView> {
    override fun read(buf: ByteBuffer): PasskeyControllerView {
        return PasskeyControllerView(
        )
    }

    override fun allocationSize(value: PasskeyControllerView) = (
            0UL
    )

    override fun write(value: PasskeyControllerView, buf: ByteBuffer) {
    }
}
