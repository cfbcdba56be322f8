/*
 * Converts a List<ControllerRole> to and from a ByteBuffer as an Int count followed by each role,
 * with FfiConverterTypeControllerRole coding each one.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeControllerRole: FfiConverterRustBuffer<List<ControllerRole>> {
    override fun read(buf: ByteBuffer): List<ControllerRole> {
        val len = buf.getInt()
        // Reading stops after exactly len elements, so any bytes that follow are left in the
        // buffer for the caller.
        return List<ControllerRole>(len) {
            FfiConverterTypeControllerRole.read(buf)
        }
    }

    override fun allocationSize(value: List<ControllerRole>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeControllerRole.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ControllerRole>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeControllerRole.write(it, buf)
        }
    }
}
