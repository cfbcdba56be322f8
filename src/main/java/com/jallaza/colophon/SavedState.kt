package com.jallaza.colophon

import java.nio.ByteBuffer

/** An engine's saved state, handed back on the next open. */
data class SavedState(
    val `bytes`: kotlin.ByteArray,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeSavedState : FfiConverterRustBuffer<SavedState> {
    override fun read(buf: ByteBuffer): SavedState {
        return SavedState(
            FfiConverterByteArray.read(buf),
        )
    }

    override fun allocationSize(value: SavedState) = (
            FfiConverterByteArray.allocationSize(value.`bytes`)
    )

    override fun write(value: SavedState, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.`bytes`, buf)
    }
}
