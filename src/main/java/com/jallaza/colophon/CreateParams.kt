/*
 * Encodes the inputs for account creation: a label, a namespace list and controller specs. Each
 * nested [ControllerSpec] is written through its own converter inside the sequence.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** What a new account is created with. */
data class CreateParams(
    val `label`: kotlin.String,
    val `namespaces`: List<kotlin.String>,
    val `controllers`: List<ControllerSpec>,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeCreateParams : FfiConverterRustBuffer<CreateParams> {
    /**
     * Reads in the same order that write uses: label, then namespaces, then controllers.
     */
    override fun read(buf: ByteBuffer): CreateParams {
        return CreateParams(
            FfiConverterString.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterSequenceTypeControllerSpec.read(buf),
        )
    }

    /**
     * Sums the three parts. The controller list's size already includes every nested spec, key and
     * slot plan.
     */
    override fun allocationSize(value: CreateParams) = (
            FfiConverterString.allocationSize(value.`label`) +
            FfiConverterSequenceString.allocationSize(value.`namespaces`) +
            FfiConverterSequenceTypeControllerSpec.allocationSize(value.`controllers`)
    )

    override fun write(value: CreateParams, buf: ByteBuffer) {
        FfiConverterString.write(value.`label`, buf)
        FfiConverterSequenceString.write(value.`namespaces`, buf)
        FfiConverterSequenceTypeControllerSpec.write(value.`controllers`, buf)
    }
}
