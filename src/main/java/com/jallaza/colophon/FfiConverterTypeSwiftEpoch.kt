/*
 * Serializes SwiftEpoch as its namespace string followed by epoch and seq as 8-byte unsigned
 * values.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeSwiftEpoch : FfiConverterRustBuffer<SwiftEpoch> {
    override fun read(buf: ByteBuffer): SwiftEpoch {
        return SwiftEpoch(
            FfiConverterString.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterULong.read(buf),
        )
    }

    /**
     * The two ULong fields add 8 bytes each, so the total is 16 plus the namespace string's size.
     */
    override fun allocationSize(value: SwiftEpoch) = (
            FfiConverterString.allocationSize(value.`namespace`) +
            FfiConverterULong.allocationSize(value.`epoch`) +
            FfiConverterULong.allocationSize(value.`seq`)
    )

    override fun write(value: SwiftEpoch, buf: ByteBuffer) {
        FfiConverterString.write(value.`namespace`, buf)
        // epoch precedes seq here and in read; both are ULong, so swapping them would not fail but
        // would exchange the values.
        FfiConverterULong.write(value.`epoch`, buf)
        FfiConverterULong.write(value.`seq`, buf)
    }
}
