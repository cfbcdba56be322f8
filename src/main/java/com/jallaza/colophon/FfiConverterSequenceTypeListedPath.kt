/*
 * Maps a List<ListedPath> to the count-prefixed byte layout and back, with
 * FfiConverterTypeListedPath sizing, writing and reading every path.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeListedPath: FfiConverterRustBuffer<List<ListedPath>> {
    override fun read(buf: ByteBuffer): List<ListedPath> {
        val len = buf.getInt()
        return List<ListedPath>(len) {
            FfiConverterTypeListedPath.read(buf)
        }
    }

    override fun allocationSize(value: List<ListedPath>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeListedPath.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ListedPath>, buf: ByteBuffer) {
        // The count goes first because read needs it to know how many paths follow.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeListedPath.write(it, buf)
        }
    }
}
