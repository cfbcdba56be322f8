package org.jallaza.colophon

/** A local store of a library's records, as [RelaySync] keeps it in step with a relay. */
interface RecordStore {
    /** The paths of the records to sync, within [namespaces] (all when empty). */
    fun syncPaths(namespaces: List<String>): Set<String>

    /** The bytes of those of [paths] the store holds. */
    fun read(paths: List<String>): Map<String, ByteArray>

    /** Adds append-only records; a path the store already holds keeps its bytes. */
    fun append(records: Map<String, ByteArray>)

    /**
     * Replaces the replaceable record at [path] with [replacement] if it still holds [expected] (null: absent).
     * False when it held something else.
     */
    fun replaceLive(path: String, expected: ByteArray?, replacement: ByteArray): Boolean
}

/** A [RecordStore] that also keeps content-addressed blobs under `blobs/`. */
interface BlobStore {
    fun appendBlob(path: String, bytes: ByteArray)

    /** Every blob path the store holds, with its size in bytes. */
    fun blobPaths(): Map<String, Long>

    fun readBlob(path: String): ByteArray
}
