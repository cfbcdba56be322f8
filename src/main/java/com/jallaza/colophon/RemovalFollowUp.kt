/*
 * Carries a sequence number with lists of member and controller id strings, encoded as an unsigned
 * long followed by two string sequences.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** Work left after a controller removal. */
data class RemovalFollowUp(
    val `seq`: kotlin.ULong,
    val `members`: List<kotlin.String>,
    val `controllers`: List<kotlin.String>,
) {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeRemovalFollowUp : FfiConverterRustBuffer<RemovalFollowUp> {
    /**
     * Both lists use the same converter, so only their position tells members from controllers.
     * Read and write must both keep members first.
     */
    override fun read(buf: ByteBuffer): RemovalFollowUp {
        return RemovalFollowUp(
            FfiConverterULong.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterSequenceString.read(buf),
        )
    }

    /**
     * The size is the unsigned long's size plus each list's encoded size.
     */
    override fun allocationSize(value: RemovalFollowUp) = (
            FfiConverterULong.allocationSize(value.`seq`) +
            FfiConverterSequenceString.allocationSize(value.`members`) +
            FfiConverterSequenceString.allocationSize(value.`controllers`)
    )

    override fun write(value: RemovalFollowUp, buf: ByteBuffer) {
        FfiConverterULong.write(value.`seq`, buf)
        FfiConverterSequenceString.write(value.`members`, buf)
        FfiConverterSequenceString.write(value.`controllers`, buf)
    }
}
