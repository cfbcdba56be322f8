/*
 * Converts AccountEngine objects to and from the Long handle the native side uses; read and write
 * go through lift and lower, so an engine written to a buffer is stored as a cloned handle, eight
 * bytes wide.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** An object crosses the boundary as a clone of its handle. */
object FfiConverterTypeAccountEngine : FfiConverter<AccountEngine, Long> {
    override fun lower(value: AccountEngine): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): AccountEngine = AccountEngine(UniffiWithHandle, value)

    override fun read(buf: ByteBuffer): AccountEngine = lift(buf.getLong())

    override fun allocationSize(value: AccountEngine) = 8UL

    override fun write(value: AccountEngine, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
