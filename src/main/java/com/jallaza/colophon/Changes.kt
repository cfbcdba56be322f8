package com.jallaza.colophon

import java.nio.ByteBuffer

/** The namespaces whose revision an engine call moved. */
data class Changes(
    val `namespaces`: List<kotlin.String>,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeChanges : FfiConverterRustBuffer<Changes> {
    override fun read(buf: ByteBuffer): Changes {
        return Changes(
            FfiConverterSequenceString.read(buf),
        )
    }

    override fun allocationSize(value: Changes) = (
            FfiConverterSequenceString.allocationSize(value.`namespaces`)
    )

    override fun write(value: Changes, buf: ByteBuffer) {
        FfiConverterSequenceString.write(value.`namespaces`, buf)
    }
}
