/*
 * Serializes SwiftIdentity as three strings in a row: sourceKey, category, destinationId.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeSwiftIdentity : FfiConverterRustBuffer<SwiftIdentity> {
    /**
     * All three fields share one converter, so nothing in the bytes tells them apart; only the
     * order, which matches write, assigns each string to its field.
     */
    override fun read(buf: ByteBuffer): SwiftIdentity {
        return SwiftIdentity(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: SwiftIdentity) = (
            FfiConverterString.allocationSize(value.`sourceKey`) +
            FfiConverterString.allocationSize(value.`category`) +
            FfiConverterString.allocationSize(value.`destinationId`)
    )

    override fun write(value: SwiftIdentity, buf: ByteBuffer) {
        FfiConverterString.write(value.`sourceKey`, buf)
        FfiConverterString.write(value.`category`, buf)
        FfiConverterString.write(value.`destinationId`, buf)
    }
}
