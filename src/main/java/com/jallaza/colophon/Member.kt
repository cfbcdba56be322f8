package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class Member {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeMember : FfiConverterRustBuffer<Member> {
    override fun read(buf: ByteBuffer): Member {
        return Member(
        )
    }

    override fun allocationSize(value: Member) = (
            0UL
    )

    override fun write(value: Member, buf: ByteBuffer) {
    }
}
