/*
 * Converts SlotInfo lists to buffer form as a 4-byte Int length followed by each SlotInfo, written
 * or read in turn by FfiConverterTypeSlotInfo.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

object FfiConverterSequenceTypeSlotInfo : FfiConverterRustBuffer<List<SlotInfo>> {
    override fun read(buf: ByteBuffer): List<SlotInfo> {
        // The count is read first and sets how many elements List builds, and a negative count
        // throws.
        val len = buf.getInt()
        return List<SlotInfo>(len) {
            FfiConverterTypeSlotInfo.read(buf)
        }
    }

    override fun allocationSize(value: List<SlotInfo>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeSlotInfo.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SlotInfo>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeSlotInfo.write(it, buf)
        }
    }
}
