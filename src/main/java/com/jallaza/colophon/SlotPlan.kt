/*
 * Carries a key slot's bytes and label across the native boundary, slot first then label, in read
 * and write alike. Its equals and hashCode compare slot by array reference, since it is a
 * ByteArray in a data class.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** A key slot to add. */
data class SlotPlan(
    val `slot`: kotlin.ByteArray,
    val `label`: kotlin.String,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeSlotPlan : FfiConverterRustBuffer<SlotPlan> {
    override fun read(buf: ByteBuffer): SlotPlan {
        return SlotPlan(
            FfiConverterByteArray.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: SlotPlan) = (
            FfiConverterByteArray.allocationSize(value.`slot`) +
            FfiConverterString.allocationSize(value.`label`)
    )

    override fun write(value: SlotPlan, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.`slot`, buf)
        FfiConverterString.write(value.`label`, buf)
    }
}
