/*
 * Serializes SlotController lists as a 4-byte count plus each controller's encoding from
 * FfiConverterTypeSlotController, and read, write and allocationSize all follow that layout.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

object FfiConverterSequenceTypeSlotController : FfiConverterRustBuffer<List<SlotController>> {
    override fun read(buf: ByteBuffer): List<SlotController> {
        val len = buf.getInt()
        return List<SlotController>(len) {
            FfiConverterTypeSlotController.read(buf)
        }
    }

    override fun allocationSize(value: List<SlotController>): ULong {
        val sizeForLength = 4UL
        // An empty list adds zero here, leaving only the 4 count bytes.
        val sizeForItems = value.map { FfiConverterTypeSlotController.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SlotController>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeSlotController.write(it, buf)
        }
    }
}
