package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class MigratedMemberInput {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeMigratedMemberInput : FfiConverterRustBuffer<MigratedMemberInput> {
    override fun read(buf: ByteBuffer): MigratedMemberInput {
        return MigratedMemberInput(
        )
    }

    override fun allocationSize(value: MigratedMemberInput) = (
            0UL
    )

    override fun write(value: MigratedMemberInput, buf: ByteBuffer) {
    }
}
