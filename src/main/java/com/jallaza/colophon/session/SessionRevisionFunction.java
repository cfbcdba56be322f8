/*
 * Captures a revision and added and removed lists and, when invoked with an AccountEngine, applies
 * them through SessionWorker: kind 0 calls reviseMembers, and any other kind calls reviseHomes.
 */
package com.jallaza.colophon.session;

import kotlin.jvm.functions.Function1;

import com.jallaza.colophon.AccountEngine;

import java.util.List;

public final class SessionRevisionFunction implements Function1 {
    public final long revision;
    public final List added;
    public final List removed;
    public final int kind;

    /**
     * Both targets take the same four values in the same order, so only kind differs between a
     * member revision and a home revision.
     */
    public SessionRevisionFunction(long revision, List added, List removed, int kind) {
        this.kind = kind;
        this.revision = revision;
        this.added = added;
        this.removed = removed;
    }

    @Override public final Object invoke(Object engine) {
        switch (this.kind) {
        case 0:
            return SessionWorker.reviseMembers(this.revision, this.added, this.removed, (AccountEngine) engine);
        default:
            return SessionWorker.reviseHomes(this.revision, this.added, this.removed, (AccountEngine) engine);
        }
    }
}
