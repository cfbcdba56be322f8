package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class CopyItem {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeCopyItem : FfiConverterRustBuffer<CopyItem> {
    override fun read(buf: ByteBuffer): CopyItem {
        return CopyItem(
        )
    }

    override fun allocationSize(value: CopyItem) = (
            0UL
    )

    override fun write(value: CopyItem, buf: ByteBuffer) {
    }
}
