package com.jallaza.colophon.session

import org.jallaza.colophon.StorageException
import random.RandomBytes

/** Largest piece of a blob handed to the engine at once. */
private const val CHUNK = 64 * 1024

/**
 * Stores [bytes] as a blob of [mediaType] in [namespace]. [name] says what the blob is for in
 * failures. With [durable] the session saves a checkpoint before returning, so the blob survives
 * a restart of the app.
 */
suspend fun putBlob(
    session: ColophonSession,
    bytes: ByteArray,
    namespace: String,
    mediaType: String,
    name: String,
    durable: Boolean,
): ColophonBlob = session.facade {
    session.restore()
    if (!session.hasUsableContent) throw SessionError.NotReady()
    val worker = session.worker
    if (namespace !in worker.configuration.namespaces) throw SessionError.InvalidCommand()
    val engine = worker.engine ?: throw SessionError.NotReady()
    val (digest, written) = engine.run { account ->
        val entropy = ByteArray(32).also { RandomBytes.fill(it) }
        val writer = try { account.beginBlob(namespace, mediaType, entropy) } finally { entropy.fill(0) }
        writer.use {
            var offset = 0
            while (offset < bytes.size) {
                val end = minOf(bytes.size, offset + CHUNK)
                it.write(bytes.copyOfRange(offset, end))
                offset = end
            }
            it.digest() to it.finish()
        }
    }
    if (written.stores.isEmpty() && bytes.isNotEmpty()) throw StorageException.Unavailable("The blob $name was not stored")
    worker.persist(written)
    if (durable) worker.saveCheckpoint()
    ColophonBlob(namespace, digest, bytes.size.toLong(), mediaType, WriteReceipt.Saved(digest))
}

/** The bytes of the blob [digest] in [namespace]; larger than [maxBytes] fails as LimitExceeded. */
suspend fun ColophonSession.blobData(namespace: String, digest: String, maxBytes: Long): ByteArray = facade {
    restore()
    if (!hasUsableContent) throw SessionError.NotReady()
    val engine = worker.engine ?: throw SessionError.NotReady()
    val bytes = engine.run { it.readBlob(namespace, digest) }
    if (bytes.size > maxBytes) throw StorageException.LimitExceeded("The blob $digest is over $maxBytes bytes")
    bytes
}
