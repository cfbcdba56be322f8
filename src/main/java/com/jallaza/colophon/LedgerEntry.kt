package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class LedgerEntry {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeLedgerEntry : FfiConverterRustBuffer<LedgerEntry> {
    override fun read(buf: ByteBuffer): LedgerEntry {
        return LedgerEntry(
        )
    }

    override fun allocationSize(value: LedgerEntry) = (
            0UL
    )

    override fun write(value: LedgerEntry, buf: ByteBuffer) {
    }
}
