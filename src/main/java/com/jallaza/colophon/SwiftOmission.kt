/*
 * Immutable omission record; all three fields are non-null strings.
 */
package com.jallaza.colophon

/** One omission row. */
data class SwiftOmission(
    val namespace: String,
    val sourceDigest: String,
    val reason: String,
) {
    internal companion object
}
