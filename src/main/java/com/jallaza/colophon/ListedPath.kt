package com.jallaza.colophon

import java.nio.ByteBuffer

/** One record of the storage medium's listing. */
data class ListedPath(
    val `path`: kotlin.String,
    val `size`: kotlin.ULong,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeListedPath : FfiConverterRustBuffer<ListedPath> {
    override fun read(buf: ByteBuffer): ListedPath {
        return ListedPath(
            FfiConverterString.read(buf),
            FfiConverterULong.read(buf),
        )
    }

    override fun allocationSize(value: ListedPath) = (
            FfiConverterString.allocationSize(value.`path`) +
            FfiConverterULong.allocationSize(value.`size`)
    )

    override fun write(value: ListedPath, buf: ByteBuffer) {
        FfiConverterString.write(value.`path`, buf)
        FfiConverterULong.write(value.`size`, buf)
    }
}
