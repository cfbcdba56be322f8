/*
 * Serializes SwiftMemberInfo as the id and label strings, an optional role, then the revoked and
 * budget flags.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeSwiftMemberInfo : FfiConverterRustBuffer<SwiftMemberInfo> {
    override fun read(buf: ByteBuffer): SwiftMemberInfo {
        return SwiftMemberInfo(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    /**
     * The two flags add 1 byte each through FfiConverterBoolean, so the total is 2 plus the sizes
     * of the two strings and the optional role.
     */
    override fun allocationSize(value: SwiftMemberInfo) = (
            FfiConverterString.allocationSize(value.`id`) +
            FfiConverterString.allocationSize(value.`label`) +
            FfiConverterOptionalString.allocationSize(value.`role`) +
            FfiConverterBoolean.allocationSize(value.`revoked`) +
            FfiConverterBoolean.allocationSize(value.`budget`)
    )

    override fun write(value: SwiftMemberInfo, buf: ByteBuffer) {
        FfiConverterString.write(value.`id`, buf)
        FfiConverterString.write(value.`label`, buf)
        FfiConverterOptionalString.write(value.`role`, buf)
        // revoked must come before budget here and in read; both are one-byte booleans, so a swap
        // would silently exchange them.
        FfiConverterBoolean.write(value.`revoked`, buf)
        FfiConverterBoolean.write(value.`budget`, buf)
    }
}
