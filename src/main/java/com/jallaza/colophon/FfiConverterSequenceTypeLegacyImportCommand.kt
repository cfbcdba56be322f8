/*
 * Reads and writes List<LegacyImportCommand> through the buffer;
 * FfiConverterTypeLegacyImportCommand encodes each element while this object adds the leading Int
 * count.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeLegacyImportCommand: FfiConverterRustBuffer<List<LegacyImportCommand>> {
    override fun read(buf: ByteBuffer): List<LegacyImportCommand> {
        val len = buf.getInt()
        return List<LegacyImportCommand>(len) {
            FfiConverterTypeLegacyImportCommand.read(buf)
        }
    }

    override fun allocationSize(value: List<LegacyImportCommand>): ULong {
        val sizeForLength = 4UL
        // Example: two commands sized 12 and 20 bytes give 4 + 32 = 36 bytes in total.
        val sizeForItems = value.map { FfiConverterTypeLegacyImportCommand.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<LegacyImportCommand>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeLegacyImportCommand.write(it, buf)
        }
    }
}
