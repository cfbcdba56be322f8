package com.jallaza.colophon

import java.nio.ByteBuffer

/** The opening identity's own member id and grant. */
data class Standing(
    val `member`: kotlin.String,
    val `access`: List<Access>,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeStanding : FfiConverterRustBuffer<Standing> {
    override fun read(buf: ByteBuffer): Standing {
        return Standing(
            FfiConverterString.read(buf),
            FfiConverterSequenceTypeAccess.read(buf),
        )
    }

    override fun allocationSize(value: Standing) = (
            FfiConverterString.allocationSize(value.`member`) +
            FfiConverterSequenceTypeAccess.allocationSize(value.`access`)
    )

    override fun write(value: Standing, buf: ByteBuffer) {
        FfiConverterString.write(value.`member`, buf)
        FfiConverterSequenceTypeAccess.write(value.`access`, buf)
    }
}
