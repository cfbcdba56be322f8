package org.jallaza.colophon

import java.security.MessageDigest

/** The lowercase hex SHA-256 of [bytes]. */
fun sha256Hex(bytes: ByteArray): String =
    MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

/**
 * Record paths: two or more `/`-separated segments of letters, digits, `.`, `-` and `_`, none starting with a
 * dot, at most 512 characters, outside `blobs/`.
 */
object RecordPath {
    fun validate(path: String) {
        val segments = path.split('/')
        if (path.length > 512 || segments.size < 2 || segments[0] == "blobs" || !segments.all(::validSegment)) {
            throw StorageException.InvalidPath(path)
        }
    }

    /** Live records, `<namespace>/live/...`, are replaced by higher revisions; every other record is append-only. */
    fun isReplaceable(path: String): Boolean {
        val segments = path.split('/')
        return segments.size >= 3 && segments[1] == "live"
    }

    private fun validSegment(segment: String): Boolean =
        segment.isNotEmpty() && segment[0] != '.' &&
            segment.all { it in 'a'..'z' || it in 'A'..'Z' || it in '0'..'9' || it == '.' || it == '-' || it == '_' }
}

/** Blob paths: `blobs/` and the 64 lowercase hex digits of the blob's SHA-256. */
object BlobPath {
    fun validate(path: String) {
        if (path.length != 70 || !path.startsWith("blobs/") || !path.substring(6).all { it in '0'..'9' || it in 'a'..'f' }) {
            throw StorageException.InvalidPath(path)
        }
    }
}
