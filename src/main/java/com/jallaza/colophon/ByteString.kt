package com.jallaza.colophon

import java.nio.ByteBuffer

/** Opaque bytes in a list. */
data class ByteString(
    val `bytes`: kotlin.ByteArray,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeByteString : FfiConverterRustBuffer<ByteString> {
    override fun read(buf: ByteBuffer): ByteString {
        return ByteString(
            FfiConverterByteArray.read(buf),
        )
    }

    override fun allocationSize(value: ByteString) = (
            FfiConverterByteArray.allocationSize(value.`bytes`)
    )

    override fun write(value: ByteString, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.`bytes`, buf)
    }
}
