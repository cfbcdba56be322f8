/*
 * Immutable member record compared by value; only role may be null.
 */
package com.jallaza.colophon

/** One library member. */
data class SwiftMemberInfo(
    val id: String,
    val label: String,
    val role: String?,
    val revoked: Boolean,
    val budget: Boolean,
) {
    internal companion object
}
