/*
 * Reads and writes a list of NamespaceRevision as an Int count followed by the elements, and
 * allocationSize matches what write produces.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

object FfiConverterSequenceTypeNamespaceRevision: FfiConverterRustBuffer<List<NamespaceRevision>> {
    override fun read(buf: ByteBuffer): List<NamespaceRevision> {
        val len = buf.getInt()
        return List<NamespaceRevision>(len) {
            FfiConverterTypeNamespaceRevision.read(buf)
        }
    }

    override fun allocationSize(value: List<NamespaceRevision>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeNamespaceRevision.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    @Suppress("UNUSED_EXPRESSION")
    override fun write(value: List<NamespaceRevision>, buf: ByteBuffer) {
        // The count goes first because read takes it from the buffer before any element, and
        // writing it later would misalign decoding.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeNamespaceRevision.write(it, buf)
        }
    }
}
