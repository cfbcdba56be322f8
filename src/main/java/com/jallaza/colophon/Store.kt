package com.jallaza.colophon

import java.nio.ByteBuffer

/** A record to write to the storage medium. */
data class Store(
    val `path`: kotlin.String,
    val `bytes`: kotlin.ByteArray,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeStore : FfiConverterRustBuffer<Store> {
    override fun read(buf: ByteBuffer): Store {
        return Store(
            FfiConverterString.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    override fun allocationSize(value: Store) = (
            FfiConverterString.allocationSize(value.`path`) +
            FfiConverterByteArray.allocationSize(value.`bytes`)
    )

    override fun write(value: Store, buf: ByteBuffer) {
        FfiConverterString.write(value.`path`, buf)
        FfiConverterByteArray.write(value.`bytes`, buf)
    }
}
