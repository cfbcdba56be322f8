package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class AuthorityObjects {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeAuthorityObjects : FfiConverterRustBuffer<AuthorityObjects> {
    override fun read(buf: ByteBuffer): AuthorityObjects {
        return AuthorityObjects(
        )
    }

    override fun allocationSize(value: AuthorityObjects) = (
            0UL
    )

    override fun write(value: AuthorityObjects, buf: ByteBuffer) {
    }
}
