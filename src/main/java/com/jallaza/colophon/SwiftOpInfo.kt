/*
 * Immutable op snapshot compared by value; payloadJson stays an unparsed String, and version and
 * admittedOrder are unsigned 64-bit.
 */
package com.jallaza.colophon

/** The state of one op. */
data class SwiftOpInfo(
    val sourceLibrary: String,
    val authorId: String,
    val authorLabel: String,
    val operationId: String,
    val signedBodyDigest: String,
    val kind: String,
    val version: ULong,
    val payloadJson: String,
    val admittedOrder: ULong,
) {
    /**
     * Empty, so module code can declare extension functions on it.
     */
    internal companion object
}
