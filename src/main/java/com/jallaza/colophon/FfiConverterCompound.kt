/*
 * Encodes the compound values the bindings pass: a string-to-bytes map, and nullable byte arrays,
 * strings, account denials, grant options, record verdicts and unsigned longs. In each converter,
 * read, allocationSize and write stay in step. The size computed first therefore covers exactly
 * what write puts in the buffer, and read consumes the same bytes in the same order. The map is a
 * count followed by key-value pairs. Each optional is a flag byte followed, only when present, by
 * the inner value in its own converter's layout.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer

/** A signed 4-byte count, then each key and its value, in the map's order. */
object FfiConverterMapStringByteArray : FfiConverterRustBuffer<Map<kotlin.String, kotlin.ByteArray>> {
    override fun read(buf: ByteBuffer): Map<kotlin.String, kotlin.ByteArray> {
        // The count is a signed 4-byte int that gives both the map's initial capacity and how many
        // pairs to read.
        val len = buf.getInt()
        return buildMap<kotlin.String, kotlin.ByteArray>(len) {
            repeat(len) {
                val k = FfiConverterString.read(buf)
                val v = FfiConverterByteArray.read(buf)
                // Pairs are read in the order they were written. A duplicate key keeps the later
                // value, so the map can end up with fewer than len entries.
                this[k] = v
            }
        }
    }

    override fun allocationSize(value: Map<kotlin.String, kotlin.ByteArray>): ULong {
        val spaceForMapSize = 4UL
        // Each entry costs its key's size plus its value's size. An empty map sums to zero here,
        // so it costs only the 4 count bytes.
        val spaceForChildren = value.map { (k, v) ->
            FfiConverterString.allocationSize(k) +
            FfiConverterByteArray.allocationSize(v)
        }.sum()
        return spaceForMapSize + spaceForChildren
    }

    override fun write(value: Map<kotlin.String, kotlin.ByteArray>, buf: ByteBuffer) {
        // value.size must match the pairs that follow, or read would stop early or run into the
        // bytes after the map.
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            FfiConverterByteArray.write(v, buf)
        }
    }
}

/** A 1-byte flag (0 absent, 1 present), then the value. */
object FfiConverterOptionalByteArray : FfiConverterRustBuffer<kotlin.ByteArray?> {
    override fun read(buf: ByteBuffer): kotlin.ByteArray? {
        // Any nonzero flag byte counts as present, though write only ever produces 0 or 1.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterByteArray.read(buf)
    }

    override fun allocationSize(value: kotlin.ByteArray?): ULong {
        // A null array costs only the flag byte. A present array costs 1 plus the array's own
        // encoded size.
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterByteArray.allocationSize(value)
        }
    }

    override fun write(value: kotlin.ByteArray?, buf: ByteBuffer) {
        if (value == null) {
            // The flag goes first so that read can decide before touching the value's bytes.
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterByteArray.write(value, buf)
        }
    }
}

/** A 1-byte flag (0 absent, 1 present), then the value. */
object FfiConverterOptionalString : FfiConverterRustBuffer<kotlin.String?> {
    override fun read(buf: ByteBuffer): kotlin.String? {
        // A zero flag ends the read here. No string bytes follow an absent value.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterString.read(buf)
    }

    override fun allocationSize(value: kotlin.String?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // A present string costs one flag byte on top of the string converter's size.
            return 1UL + FfiConverterString.allocationSize(value)
        }
    }

    override fun write(value: kotlin.String?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterString.write(value, buf)
        }
    }
}

/** A 1-byte flag (0 absent, 1 present), then the value. */
object FfiConverterOptionalTypeAccountDenial : FfiConverterRustBuffer<AccountDenial?> {
    override fun read(buf: ByteBuffer): AccountDenial? {
        if (buf.get().toInt() == 0) {
            return null
        }
        // Only reached for a nonzero flag. The denial's own converter then reads the rest of the
        // value.
        return FfiConverterTypeAccountDenial.read(buf)
    }

    override fun allocationSize(value: AccountDenial?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeAccountDenial.allocationSize(value)
        }
    }

    override fun write(value: AccountDenial?, buf: ByteBuffer) {
        // A null denial writes only the 0 byte. Otherwise write puts a 1 followed by the denial.
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeAccountDenial.write(value, buf)
        }
    }
}

/** A 1-byte flag (0 absent, 1 present), then the value. */
object FfiConverterOptionalTypeGrantOptions : FfiConverterRustBuffer<GrantOptions?> {
    override fun read(buf: ByteBuffer): GrantOptions? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeGrantOptions.read(buf)
    }

    override fun allocationSize(value: GrantOptions?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // Present options cost one flag byte on top of their own encoded size.
            return 1UL + FfiConverterTypeGrantOptions.allocationSize(value)
        }
    }

    override fun write(value: GrantOptions?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeGrantOptions.write(value, buf)
        }
    }
}

/** A 1-byte flag (0 absent, 1 present), then the value. */
object FfiConverterOptionalTypeRecordVerdict : FfiConverterRustBuffer<RecordVerdict?> {
    override fun read(buf: ByteBuffer): RecordVerdict? {
        // As with the other optionals, a zero flag yields null and leaves the verdict's converter
        // unread.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeRecordVerdict.read(buf)
    }

    override fun allocationSize(value: RecordVerdict?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeRecordVerdict.allocationSize(value)
        }
    }

    override fun write(value: RecordVerdict?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // Writes the flag first, then the verdict, matching the order read expects.
            buf.put(1)
            FfiConverterTypeRecordVerdict.write(value, buf)
        }
    }
}

/** A 1-byte flag (0 absent, 1 present), then the value. */
object FfiConverterOptionalULong : FfiConverterRustBuffer<kotlin.ULong?> {
    override fun read(buf: ByteBuffer): kotlin.ULong? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterULong.read(buf)
    }

    override fun allocationSize(value: kotlin.ULong?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // A present ULong costs 1 flag byte plus whatever the ULong converter reports for the
            // number.
            return 1UL + FfiConverterULong.allocationSize(value)
        }
    }

    override fun write(value: kotlin.ULong?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // The number is written only after the 1 flag. A null value writes only the single 0
            // byte.
            buf.put(1)
            FfiConverterULong.write(value, buf)
        }
    }
}
