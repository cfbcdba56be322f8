package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class SavedPart {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeSavedPart : FfiConverterRustBuffer<SavedPart> {
    override fun read(buf: ByteBuffer): SavedPart {
        return SavedPart(
        )
    }

    override fun allocationSize(value: SavedPart) = (
            0UL
    )

    override fun write(value: SavedPart, buf: ByteBuffer) {
    }
}
