/*
 * Encodes List<LegacyImportOperation> as an Int count followed by each operation in list order,
 * and decodes the same layout back.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeLegacyImportOperation: FfiConverterRustBuffer<List<LegacyImportOperation>> {
    override fun read(buf: ByteBuffer): List<LegacyImportOperation> {
        val len = buf.getInt()
        // Each element read advances the buffer position, so elements must be read in the order
        // write emitted them.
        return List<LegacyImportOperation>(len) {
            FfiConverterTypeLegacyImportOperation.read(buf)
        }
    }

    override fun allocationSize(value: List<LegacyImportOperation>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeLegacyImportOperation.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<LegacyImportOperation>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeLegacyImportOperation.write(it, buf)
        }
    }
}
