package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class RecordVerdict {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeRecordVerdict : FfiConverterRustBuffer<RecordVerdict> {
    override fun read(buf: ByteBuffer): RecordVerdict {
        return RecordVerdict(
        )
    }

    override fun allocationSize(value: RecordVerdict) = (
            0UL
    )

    override fun write(value: RecordVerdict, buf: ByteBuffer) {
    }
}
