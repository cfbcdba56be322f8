/*
 * Lists a pairing's stages, each encoded as a 4-byte int one above its ordinal: WAITING is 1,
 * CLOSED is 5.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** Where a pairing stands. */
enum class PairingStage {
    WAITING,
    CODE,
    REVEALED,
    CONFIRMED,
    CLOSED;

    companion object
}

/** The variant's 1-based index as a 4-byte int. */
object FfiConverterTypePairingStage : FfiConverterRustBuffer<PairingStage> {
    override fun read(buf: ByteBuffer) = try {
        // Reading 0 or 6 gives an index out of range, which is rethrown as RuntimeException.
        PairingStage.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: PairingStage) = 4UL

    override fun write(value: PairingStage, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
