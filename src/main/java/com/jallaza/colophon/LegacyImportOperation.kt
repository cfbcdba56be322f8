package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class LegacyImportOperation {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeLegacyImportOperation : FfiConverterRustBuffer<LegacyImportOperation> {
    override fun read(buf: ByteBuffer): LegacyImportOperation {
        return LegacyImportOperation(
        )
    }

    override fun allocationSize(value: LegacyImportOperation) = (
            0UL
    )

    override fun write(value: LegacyImportOperation, buf: ByteBuffer) {
    }
}
