package com.jallaza.colophon.session

/** Aggregate availability of a blob. */
public sealed class BlobAvailabilityState {
    /** The blob has not been published. */
    public object Unpublished : BlobAvailabilityState() {
        /**
         * Plain objects lack the generated toString of the data classes beside them, so without
         * this the state would print as a class name with a hash.
         */
        override fun toString(): String = "Unpublished"
    }
    /** Chunks of the blob are being downloaded. */
    public data class Downloading(
        val completedChunks: Int, val totalChunks: Int,
    ) : BlobAvailabilityState()
    /** Some or all chunks of the blob are missing. */
    public data class Missing(
        val presentChunks: Int, val totalChunks: Int,
    ) : BlobAvailabilityState()
    /** Every chunk is present. */
    public object Available : BlobAvailabilityState() {
        /**
         * Same reason as Unpublished: keeps log output a readable name.
         */
        override fun toString(): String = "Available"
    }

    /** The blob cannot be accessed; [reason] says why. */
    public data class Inaccessible(val reason: String) : BlobAvailabilityState()
}
