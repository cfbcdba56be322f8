/*
 * Encodes StaleLive lists as a 4-byte length prefix and then each element, reading them back in
 * the same sequence. allocationSize reports the total byte count that write produces.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeStaleLive: FfiConverterRustBuffer<List<StaleLive>> {
    override fun read(buf: ByteBuffer): List<StaleLive> {
        val len = buf.getInt()
        // Each lambda call advances the buffer past one element, so indices follow stream order.
        return List<StaleLive>(len) {
            FfiConverterTypeStaleLive.read(buf)
        }
    }

    override fun allocationSize(value: List<StaleLive>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeStaleLive.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<StaleLive>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeStaleLive.write(it, buf)
        }
    }
}
