/*
 * Serializes SwiftOpInfo as nine fields in a fixed order: six strings, version as an unsigned
 * 8-byte value, payloadJson, and admittedOrder as another unsigned 8-byte value.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeSwiftOpInfo : FfiConverterRustBuffer<SwiftOpInfo> {
    /**
     * SwiftOpInfo is built positionally, so the seventh value read is version and the ninth is
     * admittedOrder; the strings in between must line up with the write order below.
     */
    override fun read(buf: ByteBuffer): SwiftOpInfo {
        return SwiftOpInfo(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterString.read(buf),
            FfiConverterULong.read(buf),
        )
    }

    /**
     * The fixed part is 16 bytes for version and admittedOrder; the rest is the sum of the seven
     * string sizes.
     */
    override fun allocationSize(value: SwiftOpInfo) = (
            FfiConverterString.allocationSize(value.`sourceLibrary`) +
            FfiConverterString.allocationSize(value.`authorId`) +
            FfiConverterString.allocationSize(value.`authorLabel`) +
            FfiConverterString.allocationSize(value.`operationId`) +
            FfiConverterString.allocationSize(value.`signedBodyDigest`) +
            FfiConverterString.allocationSize(value.`kind`) +
            FfiConverterULong.allocationSize(value.`version`) +
            FfiConverterString.allocationSize(value.`payloadJson`) +
            FfiConverterULong.allocationSize(value.`admittedOrder`)
    )

    override fun write(value: SwiftOpInfo, buf: ByteBuffer) {
        FfiConverterString.write(value.`sourceLibrary`, buf)
        FfiConverterString.write(value.`authorId`, buf)
        FfiConverterString.write(value.`authorLabel`, buf)
        FfiConverterString.write(value.`operationId`, buf)
        FfiConverterString.write(value.`signedBodyDigest`, buf)
        FfiConverterString.write(value.`kind`, buf)
        FfiConverterULong.write(value.`version`, buf)
        // payloadJson sits between the two ULong fields, so it must be written after version and
        // before admittedOrder to match read.
        FfiConverterString.write(value.`payloadJson`, buf)
        FfiConverterULong.write(value.`admittedOrder`, buf)
    }
}
