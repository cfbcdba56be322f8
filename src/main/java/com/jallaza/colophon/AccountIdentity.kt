package com.jallaza.colophon

import java.nio.ByteBuffer

/** Who opens an account: a controller key or a member. */
data class AccountIdentity(
    val `kind`: AccountIdentityKind,
    val `id`: kotlin.String,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeAccountIdentity : FfiConverterRustBuffer<AccountIdentity> {
    override fun read(buf: ByteBuffer): AccountIdentity {
        return AccountIdentity(
            FfiConverterTypeAccountIdentityKind.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: AccountIdentity) = (
            FfiConverterTypeAccountIdentityKind.allocationSize(value.`kind`) +
            FfiConverterString.allocationSize(value.`id`)
    )

    override fun write(value: AccountIdentity, buf: ByteBuffer) {
        FfiConverterTypeAccountIdentityKind.write(value.`kind`, buf)
        FfiConverterString.write(value.`id`, buf)
    }
}
