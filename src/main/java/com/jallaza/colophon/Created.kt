package com.jallaza.colophon

import java.nio.ByteBuffer

/** A created account and the records to store. */
data class Created(
    val `account`: kotlin.String,
    val `stores`: List<Store>,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeCreated : FfiConverterRustBuffer<Created> {
    override fun read(buf: ByteBuffer): Created {
        return Created(
            FfiConverterString.read(buf),
            FfiConverterSequenceTypeStore.read(buf),
        )
    }

    override fun allocationSize(value: Created) = (
            FfiConverterString.allocationSize(value.`account`) +
            FfiConverterSequenceTypeStore.allocationSize(value.`stores`)
    )

    override fun write(value: Created, buf: ByteBuffer) {
        FfiConverterString.write(value.`account`, buf)
        FfiConverterSequenceTypeStore.write(value.`stores`, buf)
    }
}
