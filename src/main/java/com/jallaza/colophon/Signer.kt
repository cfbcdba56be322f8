package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class Signer {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeSigner : FfiConverterRustBuffer<Signer> {
    override fun read(buf: ByteBuffer): Signer {
        return Signer(
        )
    }

    override fun allocationSize(value: Signer) = (
            0UL
    )

    override fun write(value: Signer, buf: ByteBuffer) {
    }
}
