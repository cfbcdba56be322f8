package org.jallaza.colophon

/** A blob's SHA-256, as 64 lowercase hex digits. */
data class BlobHash(val hex: String)

/** Blob names as the session stores them: `blobs/` and the hex SHA-256 of the bytes ([BlobPath]). */
object SessionBlobNames {
    /** The digest a blob path names, or null when [path] is not a blob path. */
    fun parseBlob(path: String): BlobHash? =
        if (RelaySync.validBlob(path)) BlobHash(path.substring(6)) else null

    /** The path of the blob whose digest is [hex]. */
    fun blobName(hex: String): String = "blobs/$hex".also(BlobPath::validate)

    /** Whether [bytes] hash to [hash]. */
    fun verifyBlob(hash: BlobHash, bytes: ByteArray): Boolean = sha256Hex(bytes) == hash.hex
}
