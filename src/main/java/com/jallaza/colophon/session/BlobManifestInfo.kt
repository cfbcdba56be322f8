/*
 * Holds a blob's digest, byte size, media type and chunk count.
 */
package com.jallaza.colophon.session

public data class BlobManifestInfo(
    val digest: String, val size: Long, val mediaType: String, val chunks: Int,
)
