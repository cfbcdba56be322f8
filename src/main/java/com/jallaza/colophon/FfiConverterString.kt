package com.jallaza.colophon

import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

object FfiConverterString : FfiConverter<String, RustBuffer.ByValue> {
    // Not an FfiConverterRustBuffer: strings are lowered into a RustBuffer directly.
    // Memory layout:
    //
    // | Size (signed int32) | Value (UTF8 byte array) |
    override fun allocationSize(value: String): ULong {
        // Worst case of 3 UTF-8 bytes per UTF-16 char, plus the length prefix
        val sizeForLength = 4UL
        // Example: "héllo" reserves 4 + 5 × 3 = 19 bytes, though it encodes to 6.
        val sizeForString = value.length.toULong() * 3UL
        return sizeForLength + sizeForString
    }

    // Write method for use with RustBuffer - writes directly to buffer
    override fun lower(value: String): RustBuffer.ByValue {
        val byteBuf = toUtf8(value)
        // Sized to the exact encoded bytes with no length prefix, since lift takes the size from
        // value.len.
        val rbuf = RustBuffer.alloc(byteBuf.limit().toULong())
        val buf = rbuf.asByteBuffer()!!
        buf.put(byteBuf)
        return rbuf
    }

    // Read method for use with RustBuffer - reads directly from buffer
    override fun lift(value: RustBuffer.ByValue): String {
        try {
            val bytes = ByteArray(value.len.toInt())
            value.asByteBuffer()!!.get(bytes)
            return bytes.toString(Charsets.UTF_8)
        } finally {
            // Freed even when decoding throws, so the buffer is never usable after lift.
            RustBuffer.free(value)
        }
    }

    override fun read(buf: ByteBuffer): String {
        val len = buf.getInt()
        val bytes = ByteArray(len)
        buf.get(bytes)
        // Decoding replaces malformed bytes rather than throwing.
        return bytes.toString(Charsets.UTF_8)
    }

    override fun write(
        value: String,
        buf: ByteBuffer,
    ) {
        val byteBuf = toUtf8(value)
        // The prefix counts UTF-8 bytes, not chars.
        buf.putInt(byteBuf.limit())
        buf.put(byteBuf)
    }

    // Encodes strictly: malformed input raises instead of being replaced
    fun toUtf8(value: String): ByteBuffer =
        run {
            Charsets.UTF_8.newEncoder().run {
                onMalformedInput(CodingErrorAction.REPORT)
                encode(CharBuffer.wrap(value))
            }
        }
}
