/*
 * Serializes lists of LedgerEntry as an Int count followed by the entries back to back; read,
 * allocationSize and write must agree on that layout so the computed size matches what is written.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeLedgerEntry: FfiConverterRustBuffer<List<LedgerEntry>> {
    override fun read(buf: ByteBuffer): List<LedgerEntry> {
        val len = buf.getInt()
        // A negative count read from the buffer makes the List constructor throw
        // IllegalArgumentException.
        return List<LedgerEntry>(len) {
            FfiConverterTypeLedgerEntry.read(buf)
        }
    }

    override fun allocationSize(value: List<LedgerEntry>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeLedgerEntry.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<LedgerEntry>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeLedgerEntry.write(it, buf)
        }
    }
}
