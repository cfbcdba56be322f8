package com.jallaza.colophon

/** One entry head: its optional sequence, digest, issue time and optional layout. */
data class SwiftEntry(
    val seq: ULong?,
    val digest: String,
    val issuedMs: Long,
    val layout: ULong?,
) {
    /**
     * Empty, so in-module code can declare extensions callable as SwiftEntry.name().
     */
    internal companion object
}
