package org.jallaza.colophon

import com.jallaza.colophon.BindingException

/**
 * Escapes [value] as a JSON string literal.
 */
internal fun jsonString(value: String): String = buildString {
    append('"')
    // Only backslash, quote, newline, carriage return and tab are escaped; every other character
    // is appended unchanged.
    for (c in value) when (c) {
        '\\' -> append("\\\\")
        '"' -> append("\\\"")
        '\n' -> append("\\n")
        '\r' -> append("\\r")
        '\t' -> append("\\t")
        else -> append(c)
    }
    append('"')
}

/**
 * Whether [this] reports data written in a newer format or an unsupported
 * storage layout.
 */
public fun BindingException.requiresUpdate(): Boolean {
    // Anything other than InvalidData always returns false, whatever its message.
    val e = this as? BindingException.InvalidData ?: return false
    return e.detail.startsWith("newerFormat:") ||
        e.detail.startsWith("Unsupported storage layout")
}
