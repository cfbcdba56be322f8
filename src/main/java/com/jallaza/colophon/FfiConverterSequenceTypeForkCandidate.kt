/*
 * Serializes List<ForkCandidate> as a count followed by its elements, and rebuilds the list by
 * reading that count and decoding that many elements.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeForkCandidate: FfiConverterRustBuffer<List<ForkCandidate>> {
    override fun allocationSize(value: List<ForkCandidate>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeForkCandidate.allocationSize(it) }.sum()
        // Sizes are summed per element, so two items of 10 and 6 bytes give 4 + 10 + 6 = 20.
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ForkCandidate>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeForkCandidate.write(it, buf)
        }
    }

    override fun read(buf: ByteBuffer): List<ForkCandidate> {
        val len = buf.getInt()
        return List<ForkCandidate>(len) {
            FfiConverterTypeForkCandidate.read(buf)
        }
    }
}
