/*
 * Carries a namespace name and its revision across the native boundary, written into one buffer as
 * a string followed by an unsigned long.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** A namespace and its revision. */
data class NamespaceRevision(
    val `namespace`: kotlin.String,
    val `revision`: kotlin.ULong,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeNamespaceRevision : FfiConverterRustBuffer<NamespaceRevision> {
    /**
     * Reads the fields in the order write puts them down: the string first, then the revision.
     */
    override fun read(buf: ByteBuffer): NamespaceRevision {
        return NamespaceRevision(
            FfiConverterString.read(buf),
            FfiConverterULong.read(buf),
        )
    }

    /**
     * The size is the sum of the two fields' sizes, so the buffer fits both.
     */
    override fun allocationSize(value: NamespaceRevision) = (
            FfiConverterString.allocationSize(value.`namespace`) +
            FfiConverterULong.allocationSize(value.`revision`)
    )

    override fun write(value: NamespaceRevision, buf: ByteBuffer) {
        FfiConverterString.write(value.`namespace`, buf)
        FfiConverterULong.write(value.`revision`, buf)
    }
}
