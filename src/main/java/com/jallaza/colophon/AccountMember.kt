/*
 * Describes one account member (id, kind, label and access list) and converts it to and from the
 * buffer layout. The fields follow one another in that order, with no header or length of their
 * own.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** A member of the account and its grant. */
data class AccountMember(
    val `id`: kotlin.String,
    val `kind`: AccountMemberKind,
    val `label`: kotlin.String,
    val `access`: List<Access>,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeAccountMember : FfiConverterRustBuffer<AccountMember> {
    /**
     * read must take the fields in the order write puts them, so reordering the properties means
     * changing read, allocationSize and write together.
     */
    override fun read(buf: ByteBuffer): AccountMember {
        return AccountMember(
            FfiConverterString.read(buf),
            FfiConverterTypeAccountMemberKind.read(buf),
            FfiConverterString.read(buf),
            FfiConverterSequenceTypeAccess.read(buf),
        )
    }

    /**
     * The total is the sum of each field's size; the access list's size comes from its sequence
     * converter.
     */
    override fun allocationSize(value: AccountMember) = (
            FfiConverterString.allocationSize(value.`id`) +
            FfiConverterTypeAccountMemberKind.allocationSize(value.`kind`) +
            FfiConverterString.allocationSize(value.`label`) +
            FfiConverterSequenceTypeAccess.allocationSize(value.`access`)
    )

    override fun write(value: AccountMember, buf: ByteBuffer) {
        FfiConverterString.write(value.`id`, buf)
        FfiConverterTypeAccountMemberKind.write(value.`kind`, buf)
        FfiConverterString.write(value.`label`, buf)
        FfiConverterSequenceTypeAccess.write(value.`access`, buf)
    }
}
