/*
 * Carries a blob's namespace, digest, size, media type and write receipt.
 */
package com.jallaza.colophon.session

public data class ColophonBlob(
    val namespace: String, val digest: String, val size: Long, val mediaType: String,
    val receipt: WriteReceipt,
)
