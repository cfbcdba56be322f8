package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class EngineStats {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeEngineStats : FfiConverterRustBuffer<EngineStats> {
    override fun read(buf: ByteBuffer): EngineStats {
        return EngineStats(
        )
    }

    override fun allocationSize(value: EngineStats) = (
            0UL
    )

    override fun write(value: EngineStats, buf: ByteBuffer) {
    }
}
