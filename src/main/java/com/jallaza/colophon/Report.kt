package com.jallaza.colophon

import java.nio.ByteBuffer

/** The records a home answer left to store. */
data class Report(
    val `store`: List<Store>,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeReport : FfiConverterRustBuffer<Report> {
    override fun read(buf: ByteBuffer): Report {
        return Report(
            FfiConverterSequenceTypeStore.read(buf),
        )
    }

    override fun allocationSize(value: Report) = (
            FfiConverterSequenceTypeStore.allocationSize(value.`store`)
    )

    override fun write(value: Report, buf: ByteBuffer) {
        FfiConverterSequenceTypeStore.write(value.`store`, buf)
    }
}
