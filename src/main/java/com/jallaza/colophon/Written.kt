package com.jallaza.colophon

import java.nio.ByteBuffer

/** What a finished action produced: its artifact and the records to store. */
data class Written(
    val `artifact`: kotlin.ByteArray?,
    val `stores`: List<Store>,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeWritten : FfiConverterRustBuffer<Written> {
    override fun read(buf: ByteBuffer): Written {
        return Written(
            FfiConverterOptionalByteArray.read(buf),
            FfiConverterSequenceTypeStore.read(buf),
        )
    }

    override fun allocationSize(value: Written) = (
            FfiConverterOptionalByteArray.allocationSize(value.`artifact`) +
            FfiConverterSequenceTypeStore.allocationSize(value.`stores`)
    )

    override fun write(value: Written, buf: ByteBuffer) {
        FfiConverterOptionalByteArray.write(value.`artifact`, buf)
        FfiConverterSequenceTypeStore.write(value.`stores`, buf)
    }
}
