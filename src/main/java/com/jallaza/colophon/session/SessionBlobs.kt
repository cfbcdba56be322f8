package com.jallaza.colophon.session

import com.jallaza.colophon.AccountEngine

/*
 * Blob steps the session's dispatchers run on the engine, under the file name they call them by
 * (SessionBlobsKt).
 */

/** The digests of the blobs in [namespace] that still have to be fetched from a home. */
fun fetchBlob(namespace: String, engine: AccountEngine): List<String> = engine.requiredBlobFetches(namespace)

/** What the engine reports about the state it opened with. */
fun openBlob(engine: AccountEngine): com.jallaza.colophon.OpenInfo = engine.openInfo()
