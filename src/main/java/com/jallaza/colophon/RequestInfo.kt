/*
 * Carries what a pairing request asks for across the native boundary and converts it to and from a
 * byte buffer. read, allocationSize and write each walk the same five fields in the same order,
 * and allocationSize adds up the byte count each field's converter reports. As a data class
 * holding a ByteArray, its equals and hashCode compare signing by array reference, not by content.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** What a pairing request asks for. */
data class RequestInfo(
    val `kind`: AccountMemberKind,
    val `label`: kotlin.String,
    val `namespaces`: List<kotlin.String>,
    val `access`: List<AccessKind>,
    val `signing`: kotlin.ByteArray,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeRequestInfo : FfiConverterRustBuffer<RequestInfo> {
    override fun read(buf: ByteBuffer): RequestInfo {
        return RequestInfo(
            FfiConverterTypeAccountMemberKind.read(buf),
            FfiConverterString.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterSequenceTypeAccessKind.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    override fun allocationSize(value: RequestInfo) = (
            FfiConverterTypeAccountMemberKind.allocationSize(value.`kind`) +
            FfiConverterString.allocationSize(value.`label`) +
            FfiConverterSequenceString.allocationSize(value.`namespaces`) +
            FfiConverterSequenceTypeAccessKind.allocationSize(value.`access`) +
            FfiConverterByteArray.allocationSize(value.`signing`)
    )

    /**
     * Order must match read: a field moved here shifts every later field.
     */
    override fun write(value: RequestInfo, buf: ByteBuffer) {
        FfiConverterTypeAccountMemberKind.write(value.`kind`, buf)
        FfiConverterString.write(value.`label`, buf)
        FfiConverterSequenceString.write(value.`namespaces`, buf)
        FfiConverterSequenceTypeAccessKind.write(value.`access`, buf)
        FfiConverterByteArray.write(value.`signing`, buf)
    }
}
