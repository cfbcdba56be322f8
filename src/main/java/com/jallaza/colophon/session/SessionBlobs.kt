package com.jallaza.colophon.session

import com.jallaza.colophon.AccountEngine

/*
 * Blob steps the session's dispatchers run on the engine, under the file name they call them by
 * (SessionBlobsKt).
 */

/** The digests of the blobs in [namespace] that still have to be fetched from a home. */
fun fetchBlob(namespace: String, engine: AccountEngine): List<String> = engine.requiredBlobFetches(namespace)

/** What the engine reports about the state it opened with. */
fun engineOpenInfo(engine: AccountEngine): com.jallaza.colophon.OpenInfo = engine.openInfo()

/** Whether the blob [digest] in [namespace] is already held, as putBlob checks before writing. */
object PutBlobExistingSteps {
    @JvmStatic
    fun blobAvailability(namespace: String, digest: String, engine: AccountEngine): com.jallaza.colophon.BlobAvailability =
        engine.blobAvailability(namespace, digest)
}

/** putBlob: the writer the blob's bytes go into, in pieces. */
object PutBlobWriterSteps {
    @JvmStatic
    fun blobWriter(namespace: String, mediaType: String, engine: AccountEngine): com.jallaza.colophon.AccountBlobWriter =
        writeBlob(namespace, mediaType, engine)
}

/** Begins a blob of [mediaType] in [namespace], with fresh entropy wiped once it has begun. */
fun writeBlob(namespace: String, mediaType: String, engine: AccountEngine): com.jallaza.colophon.AccountBlobWriter {
    val entropy = ByteArray(32).also { random.RandomBytes.fill(it) }
    try {
        return engine.beginBlob(namespace, mediaType, entropy)
    } finally {
        entropy.fill(0)
    }
}

/** The whole blob [digest] in [namespace]. */
fun getBlob(namespace: String, digest: String, engine: AccountEngine): ByteArray = engine.readBlob(namespace, digest)

/** The piece [index] of the blob [digest] in [namespace]. */
fun blobChunk(namespace: String, digest: String, index: Int, engine: AccountEngine): ByteArray =
    engine.blobChunk(namespace, digest, index.toULong())

/** The bytes of a blob to store, given in memory. */
fun fromBytes(bytes: ByteArray): ByteArray = bytes

/** The bytes of a blob to store, read from [file]. */
fun fromFile(file: java.io.File): ByteArray = file.readBytes()

/** Asks [home] for the blob [digest] of [namespace] in the next pass; the request's ticket. */
fun wantBlob(home: com.jallaza.colophon.Home, namespace: String, digest: String, engine: AccountEngine): Long =
    engine.exchangeWantBlob(home.id, namespace, digest).toLong()
