package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class Tool {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeTool : FfiConverterRustBuffer<Tool> {
    override fun read(buf: ByteBuffer): Tool {
        return Tool(
        )
    }

    override fun allocationSize(value: Tool) = (
            0UL
    )

    override fun write(value: Tool, buf: ByteBuffer) {
    }
}
