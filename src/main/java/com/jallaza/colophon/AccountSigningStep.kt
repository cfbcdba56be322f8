package com.jallaza.colophon

import java.nio.ByteBuffer

/** Bytes one signer must sign for an action to finish. */
data class AccountSigningStep(
    val `signer`: kotlin.String,
    val `body`: kotlin.ByteArray,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeAccountSigningStep : FfiConverterRustBuffer<AccountSigningStep> {
    override fun read(buf: ByteBuffer): AccountSigningStep {
        return AccountSigningStep(
            FfiConverterString.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    override fun allocationSize(value: AccountSigningStep) = (
            FfiConverterString.allocationSize(value.`signer`) +
            FfiConverterByteArray.allocationSize(value.`body`)
    )

    override fun write(value: AccountSigningStep, buf: ByteBuffer) {
        FfiConverterString.write(value.`signer`, buf)
        FfiConverterByteArray.write(value.`body`, buf)
    }
}
