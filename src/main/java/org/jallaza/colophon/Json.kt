package org.jallaza.colophon

/**
 * A JSON value as [JsonParser] builds it. Numbers keep their source text. The companion reads and
 * writes JSON as plain Kotlin values (maps, lists, strings, booleans, numbers, null) for callers
 * that only pass values through.
 */
sealed class Json {
    data class Obj(val fields: Map<String, Json>) : Json() {
        /** The text under [key]; null when it is missing or not a string. */
        fun string(key: String): String? = (fields[key] as? Text)?.value

        /** The strings of the array under [key]; entries that are not strings are skipped. */
        fun stringList(key: String): List<String> =
            (fields[key] as? Array)?.items?.mapNotNull { (it as? Text)?.value }.orEmpty()

        /** The string members of the object under [key], in document order. */
        fun stringMap(key: String): Map<String, String> {
            val members = (fields[key] as? Obj)?.fields ?: return emptyMap()
            val result = LinkedHashMap<String, String>()
            for ((name, value) in members) if (value is Text) result[name] = value.value
            return result
        }
    }

    data class Array(val items: List<Json>) : Json()
    data class Text(val value: String) : Json()
    data class Bool(val value: Boolean) : Json()
    data object Null : Json()
    data class Number(val text: String) : Json()

    /** This value as plain Kotlin values; a number becomes a Long when it is whole, else a Double. */
    fun plain(): Any? = when (this) {
        is Obj -> fields.mapValuesTo(LinkedHashMap()) { it.value.plain() }
        is Array -> items.map { it.plain() }
        is Text -> value
        is Bool -> value
        is Null -> null
        is Number -> text.toLongOrNull() ?: text.toDouble()
    }

    companion object {
        /** Parses [text], which must hold one JSON value and nothing after it. */
        fun tree(text: String): Json {
            val parser = JsonParser(text)
            val value = parser.parseValue()
            parser.skipWhitespace()
            if (!parser.done()) throw StorageException.Unavailable("Trailing data after JSON")
            return value
        }

        /** Parses [text] into plain values; throws StorageException.Unavailable when it is not JSON. */
        fun parse(text: String): Any? = tree(text).plain()

        /** The object [text] holds as a map, or null when it is not JSON or not an object. */
        @Suppress("UNCHECKED_CAST")
        fun obj(text: String): Map<String, Any?>? =
            try { parse(text) as? Map<String, Any?> } catch (_: StorageException) { null }

        /** Writes plain values (and Json trees) as compact JSON text. */
        fun write(value: Any?): String = StringBuilder().also { write(value, it) }.toString()

        private fun write(value: Any?, out: StringBuilder) {
            when (value) {
                null, Null -> out.append("null")
                is Obj -> write(value.fields, out)
                is Array -> write(value.items, out)
                is Text -> write(value.value, out)
                is Bool -> out.append(value.value)
                is Number -> out.append(value.text)
                is String -> {
                    out.append('"')
                    for (c in value) when {
                        c == '"' -> out.append("\\\"")
                        c == '\\' -> out.append("\\\\")
                        c == '\n' -> out.append("\\n")
                        c == '\r' -> out.append("\\r")
                        c == '\t' -> out.append("\\t")
                        c < ' ' -> out.append("\\u%04x".format(c.code))
                        else -> out.append(c)
                    }
                    out.append('"')
                }
                is Boolean, is Int, is Long, is Short, is Byte -> out.append(value)
                is UInt, is ULong -> out.append(value)
                is Double -> if (value.isFinite() && value == Math.floor(value) && Math.abs(value) < 1e15) {
                    out.append(value.toLong())
                } else out.append(value)
                is kotlin.Number -> out.append(value)
                is Map<*, *> -> {
                    out.append('{')
                    var first = true
                    for ((key, member) in value) {
                        if (!first) out.append(',')
                        first = false
                        write(key.toString(), out)
                        out.append(':')
                        write(member, out)
                    }
                    out.append('}')
                }
                is Iterable<*> -> {
                    out.append('[')
                    value.forEachIndexed { index, item -> if (index > 0) out.append(','); write(item, out) }
                    out.append(']')
                }
                else -> throw IllegalArgumentException("Not a JSON value: ${value.javaClass.name}")
            }
        }
    }
}
