/*
 * Serializes SwiftOmission as three strings: namespace, sourceDigest and reason.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeSwiftOmission : FfiConverterRustBuffer<SwiftOmission> {
    override fun read(buf: ByteBuffer): SwiftOmission {
        return SwiftOmission(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    /**
     * Only string sizes are summed, so the total depends entirely on the lengths of the three
     * texts.
     */
    override fun allocationSize(value: SwiftOmission) = (
            FfiConverterString.allocationSize(value.`namespace`) +
            FfiConverterString.allocationSize(value.`sourceDigest`) +
            FfiConverterString.allocationSize(value.`reason`)
    )

    override fun write(value: SwiftOmission, buf: ByteBuffer) {
        // The sequence namespace, sourceDigest, reason must stay the same as in read, since three
        // strings of the same type cannot be told apart by their bytes.
        FfiConverterString.write(value.`namespace`, buf)
        FfiConverterString.write(value.`sourceDigest`, buf)
        FfiConverterString.write(value.`reason`, buf)
    }
}
