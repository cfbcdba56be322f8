package com.jallaza.colophon

import java.nio.ByteBuffer

/** A namespace and the kinds of access held on it. */
data class Access(
    val `namespace`: kotlin.String,
    val `kinds`: List<AccessKind>,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeAccess : FfiConverterRustBuffer<Access> {
    override fun read(buf: ByteBuffer): Access {
        return Access(
            FfiConverterString.read(buf),
            FfiConverterSequenceTypeAccessKind.read(buf),
        )
    }

    override fun allocationSize(value: Access) = (
            FfiConverterString.allocationSize(value.`namespace`) +
            FfiConverterSequenceTypeAccessKind.allocationSize(value.`kinds`)
    )

    override fun write(value: Access, buf: ByteBuffer) {
        FfiConverterString.write(value.`namespace`, buf)
        FfiConverterSequenceTypeAccessKind.write(value.`kinds`, buf)
    }
}
