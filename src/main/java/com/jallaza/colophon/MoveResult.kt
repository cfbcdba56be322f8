package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class MoveResult {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeMoveResult : FfiConverterRustBuffer<MoveResult> {
    override fun read(buf: ByteBuffer): MoveResult {
        return MoveResult(
        )
    }

    override fun allocationSize(value: MoveResult) = (
            0UL
    )

    override fun write(value: MoveResult, buf: ByteBuffer) {
    }
}
