/*
 * Encodes a controller to add as six fields back to back in declaration order: key descriptor,
 * label, roles, PRF flag, optional PRF output and slot plans. Each field uses its own converter's
 * layout.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** A controller to add. */
data class ControllerSpec(
    val `key`: KeyDescriptorView,
    val `label`: kotlin.String,
    val `roles`: List<ControllerRole>,
    val `prfCapable`: kotlin.Boolean,
    val `prfOkm`: kotlin.ByteArray?,
    val `slots`: List<SlotPlan>,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeControllerSpec : FfiConverterRustBuffer<ControllerSpec> {
    /**
     * read, allocationSize and write must list the fields in the same order. A mismatch shifts
     * every later field.
     */
    override fun read(buf: ByteBuffer): ControllerSpec {
        return ControllerSpec(
            FfiConverterTypeKeyDescriptorView.read(buf),
            FfiConverterString.read(buf),
            FfiConverterSequenceTypeControllerRole.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalByteArray.read(buf),
            FfiConverterSequenceTypeSlotPlan.read(buf),
        )
    }

    /**
     * prfOkm costs one flag byte when it is null. When it is present, it costs that byte plus the
     * byte array's own encoded size.
     */
    override fun allocationSize(value: ControllerSpec) = (
            FfiConverterTypeKeyDescriptorView.allocationSize(value.`key`) +
            FfiConverterString.allocationSize(value.`label`) +
            FfiConverterSequenceTypeControllerRole.allocationSize(value.`roles`) +
            FfiConverterBoolean.allocationSize(value.`prfCapable`) +
            FfiConverterOptionalByteArray.allocationSize(value.`prfOkm`) +
            FfiConverterSequenceTypeSlotPlan.allocationSize(value.`slots`)
    )

    override fun write(value: ControllerSpec, buf: ByteBuffer) {
        FfiConverterTypeKeyDescriptorView.write(value.`key`, buf)
        FfiConverterString.write(value.`label`, buf)
        FfiConverterSequenceTypeControllerRole.write(value.`roles`, buf)
        FfiConverterBoolean.write(value.`prfCapable`, buf)
        // prfOkm may be null or present whatever prfCapable says. Nothing here checks the two
        // against each other.
        FfiConverterOptionalByteArray.write(value.`prfOkm`, buf)
        FfiConverterSequenceTypeSlotPlan.write(value.`slots`, buf)
    }
}
