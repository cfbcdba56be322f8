/*
 * Serializes SwiftEntry as its four fields back to back: optional seq, the digest string,
 * issuedMs, then optional layout.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeSwiftEntry : FfiConverterRustBuffer<SwiftEntry> {
    override fun read(buf: ByteBuffer): SwiftEntry {
        return SwiftEntry(
            FfiConverterOptionalULong.read(buf),
            FfiConverterString.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterOptionalULong.read(buf),
        )
    }

    /**
     * Sums each field's size, so a buffer allocated from it fits exactly what write puts in;
     * issuedMs always adds 8 bytes.
     */
    override fun allocationSize(value: SwiftEntry) = (
            FfiConverterOptionalULong.allocationSize(value.`seq`) +
            FfiConverterString.allocationSize(value.`digest`) +
            FfiConverterLong.allocationSize(value.`issuedMs`) +
            FfiConverterOptionalULong.allocationSize(value.`layout`)
    )

    override fun write(value: SwiftEntry, buf: ByteBuffer) {
        // The write order must match the argument order in read, which builds SwiftEntry
        // positionally; swapping two lines would shift every later field.
        FfiConverterOptionalULong.write(value.`seq`, buf)
        FfiConverterString.write(value.`digest`, buf)
        FfiConverterLong.write(value.`issuedMs`, buf)
        FfiConverterOptionalULong.write(value.`layout`, buf)
    }
}
