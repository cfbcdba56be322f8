/*
 * Reads and writes Store lists in a count-prefixed layout, delegating each element to
 * FfiConverterTypeStore. The count precedes the elements in both directions.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeStore: FfiConverterRustBuffer<List<Store>> {
    override fun read(buf: ByteBuffer): List<Store> {
        val len = buf.getInt()
        return List<Store>(len) {
            FfiConverterTypeStore.read(buf)
        }
    }

    override fun allocationSize(value: List<Store>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeStore.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Store>, buf: ByteBuffer) {
        // The size is written before any element so that read knows how many follow.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeStore.write(it, buf)
        }
    }
}
