/*
 * Converts NativeLibrary objects to and from the Long handle the native side uses; read and write
 * go through lift and lower, so a library written to a buffer is stored as a cloned handle, eight
 * bytes wide.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** An object crosses the boundary as a clone of its handle. */
object FfiConverterTypeNativeLibrary : FfiConverter<NativeLibrary, Long> {
    override fun lower(value: NativeLibrary): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): NativeLibrary = NativeLibrary(UniffiWithHandle, value)

    override fun read(buf: ByteBuffer): NativeLibrary = lift(buf.getLong())

    override fun allocationSize(value: NativeLibrary) = 8UL

    override fun write(value: NativeLibrary, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
