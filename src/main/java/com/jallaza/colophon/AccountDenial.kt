/*
 * Holds one denial record and converts it to and from a byte buffer by laying out namespace,
 * reason and detail one after another.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** Why a namespace cannot be read or written. */
data class AccountDenial(
    val `namespace`: kotlin.String,
    val `reason`: AccountDenialReason,
    val `detail`: kotlin.String,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeAccountDenial : FfiConverterRustBuffer<AccountDenial> {
    override fun read(buf: ByteBuffer): AccountDenial {
        return AccountDenial(
            FfiConverterString.read(buf),
            FfiConverterTypeAccountDenialReason.read(buf),
            FfiConverterString.read(buf),
        )
    }

    /**
     * The size is the sum of the three field sizes, with nothing added.
     */
    override fun allocationSize(value: AccountDenial) = (
            FfiConverterString.allocationSize(value.`namespace`) +
            FfiConverterTypeAccountDenialReason.allocationSize(value.`reason`) +
            FfiConverterString.allocationSize(value.`detail`)
    )

    /**
     * Must follow the same order as read, or a record decodes with its fields shifted into the
     * wrong slots.
     */
    override fun write(value: AccountDenial, buf: ByteBuffer) {
        FfiConverterString.write(value.`namespace`, buf)
        FfiConverterTypeAccountDenialReason.write(value.`reason`, buf)
        FfiConverterString.write(value.`detail`, buf)
    }
}
