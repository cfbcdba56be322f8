package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class UnlockSecret {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeUnlockSecret : FfiConverterRustBuffer<UnlockSecret> {
    override fun read(buf: ByteBuffer): UnlockSecret {
        return UnlockSecret(
        )
    }

    override fun allocationSize(value: UnlockSecret) = (
            0UL
    )

    override fun write(value: UnlockSecret, buf: ByteBuffer) {
    }
}
