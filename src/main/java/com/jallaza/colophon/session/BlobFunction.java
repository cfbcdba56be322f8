/*
 * Captures a namespace, a digest and an index and, when invoked with an AccountEngine, returns
 * SessionBlobsKt.blobChunk for them.
 */
package com.jallaza.colophon.session;

import kotlin.jvm.functions.Function1;

import com.jallaza.colophon.AccountEngine;

public final class BlobFunction implements Function1 {
    public final String namespace;
    public final String digest;
    public final int index;

    /**
     * The constructor takes index first, but blobChunk receives it after both strings.
     */
    public BlobFunction(int index, String namespace, String digest) {
        this.namespace = namespace;
        this.digest = digest;
        this.index = index;
    }

    /**
     * namespace and digest are both String, so swapping them at the constructor compiles and
     * reaches blobChunk unnoticed.
     */
    @Override public final Object invoke(Object engine) {
        return SessionBlobsKt.blobChunk(this.namespace, this.digest, this.index, (AccountEngine) engine);
    }
}
