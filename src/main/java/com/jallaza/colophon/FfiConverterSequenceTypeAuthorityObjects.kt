/*
 * Encodes and decodes a list of AuthorityObjects as a 4-byte element count followed by each
 * element in list order, passing every element to FfiConverterTypeAuthorityObjects.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeAuthorityObjects: FfiConverterRustBuffer<List<AuthorityObjects>> {
    override fun read(buf: ByteBuffer): List<AuthorityObjects> {
        val len = buf.getInt()
        return List<AuthorityObjects>(len) {
            FfiConverterTypeAuthorityObjects.read(buf)
        }
    }

    override fun allocationSize(value: List<AuthorityObjects>): ULong {
        // This matches the Int that write puts first, so an empty list still takes these 4 bytes
        // and reads back as an empty list.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeAuthorityObjects.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<AuthorityObjects>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeAuthorityObjects.write(it, buf)
        }
    }
}
