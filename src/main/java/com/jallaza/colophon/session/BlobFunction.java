package com.jallaza.colophon.session;

import kotlin.jvm.functions.Function1;

import com.jallaza.colophon.AccountEngine;

public final class BlobFunction implements Function1 {
    public final String first;
    public final String second;
    public final int count;

    /**
     * The constructor takes count first, but readBlob receives it after both strings.
     */
    public BlobFunction(int count, String first, String second) {
        this.first = first;
        this.second = second;
        this.count = count;
    }

    @Override public final Object invoke(Object engine) {
        return SessionBlobsKt.readBlob(this.first, this.second, this.count, (AccountEngine) engine);
    }
}
