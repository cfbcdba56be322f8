package com.jallaza.colophon

/** The state of one namespace epoch. */
data class SwiftEpoch(
    val namespace: String,
    val epoch: ULong,
    val seq: ULong,
) {
    /**
     * Exists only as a receiver for module-internal extensions on SwiftEpoch.
     */
    internal companion object
}
