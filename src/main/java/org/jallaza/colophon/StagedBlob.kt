/*
 * Holds a staged blob's optional manifest bytes, digest, size and media type.
 */
package org.jallaza.colophon

public data class StagedBlob(
    val manifest: ByteArray?,
    val digest: String,
    val size: Long,
    val mediaType: String,
)
