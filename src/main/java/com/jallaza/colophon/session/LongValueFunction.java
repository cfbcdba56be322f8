/*
 * Captures a kind, a revision and a payload and, when invoked, calls one ColophonEngine revision
 * step.
 */
package com.jallaza.colophon.session;

import kotlin.jvm.functions.Function1;

import com.jallaza.colophon.AccountEngine;

import java.util.List;

public final class LongValueFunction implements Function1 {
    public final long revision;
    public final Object payload;
    public final int kind;

    public LongValueFunction(int kind, long revision, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.revision = revision;
    }

    @Override public final Object invoke(Object argument) {
        switch (this.kind) {
        case 0:
            // Roles swap between kinds: kind 0 reads the argument as the AccountEngine and payload
            // as the list, while any other kind reads payload as the engine and the argument as
            // the list.
            return ColophonEngine.applyRevision((AccountEngine) argument, revision, (List) payload);
        default:
            return ColophonEngine.applyRevisionResult((AccountEngine) payload, revision, (List) argument);
        }
    }
}
