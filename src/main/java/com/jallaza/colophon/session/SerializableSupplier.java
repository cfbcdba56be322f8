/*
 * Builds a value from a stored payload through SessionBlobsKt: kind 0 uses fromBytes, and any
 * other kind uses fromFile.
 */
package com.jallaza.colophon.session;

import kotlin.jvm.functions.Function0;

import java.io.File;
import java.io.Serializable;

public final class SerializableSupplier implements Function0 {
    public final Serializable payload;
    public final int kind;

    /**
     * The payload type is only checked at invoke: kind 0 needs a byte[] and other kinds a File,
     * otherwise a ClassCastException is thrown.
     */
    public SerializableSupplier(int kind, Serializable payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override public final Object invoke() {
        switch (this.kind) {
        case 0:
            return SessionBlobsKt.fromBytes((byte[]) payload);
        default:
            return SessionBlobsKt.fromFile((File) payload);
        }
    }
}
