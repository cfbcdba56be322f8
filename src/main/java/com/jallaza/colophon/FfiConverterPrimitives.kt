/*
 * Converters for fixed-width primitives and byte arrays between Kotlin values, their FFI forms,
 * and a ByteBuffer. Each read consumes exactly the bytes its write produces and allocationSize
 * reports, so converters can be chained field after field in one buffer.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

object FfiConverterLong : FfiConverter<Long, Long> {
    override fun lift(value: Long): Long = value
    override fun read(buf: ByteBuffer): Long = buf.getLong()
    override fun lower(value: Long): Long = value
    override fun allocationSize(value: Long) = 8UL
    override fun write(value: Long, buf: ByteBuffer) {
        buf.putLong(value)
    }
}

/** Unsigned values cross as the signed value with the same bits. */
object FfiConverterULong : FfiConverter<ULong, Long> {
    /**
     * toULong keeps the bits: -1L lifts to 18446744073709551615, and lower turns that back into
     * -1L.
     */
    override fun lift(value: Long): ULong = value.toULong()
    override fun read(buf: ByteBuffer): ULong = lift(buf.getLong())
    override fun lower(value: ULong): Long = value.toLong()
    override fun allocationSize(value: ULong) = 8UL
    override fun write(value: ULong, buf: ByteBuffer) {
        buf.putLong(value.toLong())
    }
}

object FfiConverterUInt : FfiConverter<UInt, Int> {
    /**
     * The same bit-preserving rule in 4 bytes: -1 lifts to 4294967295.
     */
    override fun lift(value: Int): UInt = value.toUInt()
    override fun read(buf: ByteBuffer): UInt = lift(buf.getInt())
    override fun lower(value: UInt): Int = value.toInt()
    override fun allocationSize(value: UInt) = 4UL
    override fun write(value: UInt, buf: ByteBuffer) {
        buf.putInt(value.toInt())
    }
}

/** One byte: 0 is false, anything else true. */
object FfiConverterBoolean : FfiConverter<Boolean, Byte> {
    /**
     * Any nonzero byte, such as 2 or -1, lifts to true; lower only ever produces 1 or 0.
     */
    override fun lift(value: Byte): Boolean = value.toInt() != 0
    override fun read(buf: ByteBuffer): Boolean = lift(buf.get())
    override fun lower(value: Boolean): Byte = if (value) 1.toByte() else 0.toByte()
    override fun allocationSize(value: Boolean) = 1UL
    override fun write(value: Boolean, buf: ByteBuffer) {
        buf.put(lower(value))
    }
}

/** A signed 4-byte length, then the bytes. */
object FfiConverterByteArray : FfiConverterRustBuffer<ByteArray> {
    override fun read(buf: ByteBuffer): ByteArray {
        // A negative length makes the ByteArray constructor throw NegativeArraySizeException, and
        // a length beyond the bytes left makes buf.get throw BufferUnderflowException.
        val len = buf.getInt()
        val byteArr = ByteArray(len)
        buf.get(byteArr)
        return byteArr
    }
    override fun allocationSize(value: ByteArray): ULong {
        // For a 3-byte array this is 4 for the length plus 3, so 7.
        return 4UL + value.size.toULong()
    }
    override fun write(value: ByteArray, buf: ByteBuffer) {
        buf.putInt(value.size)
        buf.put(value)
    }
}
