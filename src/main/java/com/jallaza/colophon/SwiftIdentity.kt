/*
 * Immutable row; equality and hashing compare all three fields.
 */
package com.jallaza.colophon

/** One identity-map row. */
data class SwiftIdentity(
    val sourceKey: String,
    val category: String,
    val destinationId: String,
) {
    /**
     * Empty, so module code can declare extension functions on it.
     */
    internal companion object
}
