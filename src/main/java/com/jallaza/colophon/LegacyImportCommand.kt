package com.jallaza.colophon

import java.nio.ByteBuffer

/** Read by nothing on this side; it only crosses the boundary whole. */
class LegacyImportCommand {
    companion object
}

/** Fields in declaration order, each in its own converter's layout. */
object FfiConverterTypeLegacyImportCommand : FfiConverterRustBuffer<LegacyImportCommand> {
    override fun read(buf: ByteBuffer): LegacyImportCommand {
        return LegacyImportCommand(
        )
    }

    override fun allocationSize(value: LegacyImportCommand) = (
            0UL
    )

    override fun write(value: LegacyImportCommand, buf: ByteBuffer) {
    }
}
