/*
 * Handles a list of Controller for a ByteBuffer. It writes an Int length and then each element
 * through FfiConverterTypeController, and read reverses those steps in order.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeController: FfiConverterRustBuffer<List<Controller>> {
    override fun read(buf: ByteBuffer): List<Controller> {
        val len = buf.getInt()
        return List<Controller>(len) {
            FfiConverterTypeController.read(buf)
        }
    }

    override fun allocationSize(value: List<Controller>): ULong {
        val sizeForLength = 4UL
        // The total is the number of bytes write uses: 4 for the count plus each element's
        // reported size.
        val sizeForItems = value.map { FfiConverterTypeController.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Controller>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeController.write(it, buf)
        }
    }
}
