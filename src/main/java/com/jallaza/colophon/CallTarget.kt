/*
 * Carries a call's target across the boundary as four lists. Each list is written by its own
 * sequence converter in declaration order and read back in that same order.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** Whom a signed call is for. */
data class CallTarget(
    val `audiences`: List<kotlin.String>,
    val `purposes`: List<kotlin.String>,
    val `origins`: List<CallOrigin>,
    val `tools`: List<Tool>,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeCallTarget : FfiConverterRustBuffer<CallTarget> {
    /**
     * Reads must follow the write order exactly. Swapping audiences and purposes would still
     * parse, since both are string lists, but their contents would be silently exchanged.
     */
    override fun read(buf: ByteBuffer): CallTarget {
        return CallTarget(
            FfiConverterSequenceString.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterSequenceTypeCallOrigin.read(buf),
            FfiConverterSequenceTypeTool.read(buf),
        )
    }

    /**
     * The sum of the four lists' encoded sizes, used to allocate the buffer before write runs.
     */
    override fun allocationSize(value: CallTarget) = (
            FfiConverterSequenceString.allocationSize(value.`audiences`) +
            FfiConverterSequenceString.allocationSize(value.`purposes`) +
            FfiConverterSequenceTypeCallOrigin.allocationSize(value.`origins`) +
            FfiConverterSequenceTypeTool.allocationSize(value.`tools`)
    )

    override fun write(value: CallTarget, buf: ByteBuffer) {
        FfiConverterSequenceString.write(value.`audiences`, buf)
        FfiConverterSequenceString.write(value.`purposes`, buf)
        FfiConverterSequenceTypeCallOrigin.write(value.`origins`, buf)
        FfiConverterSequenceTypeTool.write(value.`tools`, buf)
    }
}
