package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class EntryChange {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeEntryChange : FfiConverterRustBuffer<EntryChange> {
    override fun read(buf: ByteBuffer): EntryChange {
        return EntryChange(
        )
    }

    override fun allocationSize(value: EntryChange) = (
            0UL
    )

    override fun write(value: EntryChange, buf: ByteBuffer) {
    }
}
