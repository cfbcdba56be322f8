/*
 * Carries a revocation's keep mode and two string lists across the native boundary, with a
 * converter that reads and writes them in one shared order.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** What a revocation keeps. */
data class RevokeKeep(
    val `mode`: KeepMode,
    val `namespaces`: List<kotlin.String>,
    val `objects`: List<kotlin.String>,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeRevokeKeep : FfiConverterRustBuffer<RevokeKeep> {
    override fun read(buf: ByteBuffer): RevokeKeep {
        // namespaces and objects share a converter, so swapping their reads or writes still
        // compiles but silently exchanges the two lists.
        return RevokeKeep(
            FfiConverterTypeKeepMode.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterSequenceString.read(buf),
        )
    }

    override fun allocationSize(value: RevokeKeep) = (
            FfiConverterTypeKeepMode.allocationSize(value.`mode`) +
            FfiConverterSequenceString.allocationSize(value.`namespaces`) +
            FfiConverterSequenceString.allocationSize(value.`objects`)
    )

    override fun write(value: RevokeKeep, buf: ByteBuffer) {
        FfiConverterTypeKeepMode.write(value.`mode`, buf)
        FfiConverterSequenceString.write(value.`namespaces`, buf)
        // objects goes last, matching its last read.
        FfiConverterSequenceString.write(value.`objects`, buf)
    }
}
