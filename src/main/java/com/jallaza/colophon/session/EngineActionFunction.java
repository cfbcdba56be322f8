/*
 * Captures two strings and, when invoked with an AccountEngine, passes both to one of six blob,
 * slot or appointment steps selected by kind.
 */
package com.jallaza.colophon.session;

import kotlin.jvm.functions.Function1;

import com.jallaza.colophon.AccountEngine;

public final class EngineActionFunction implements Function1 {
    public final String first;
    public final String second;
    public final int kind;

    /**
     * first and second reach each target in that order; kinds 0 to 4 select the named steps, and 5
     * or any other value gives getBlob.
     */
    public EngineActionFunction(int kind, String first, String second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * For example, kind 1 with ("ns", "k") calls PutBlobWriterSteps.blobWriter("ns", "k", engine).
     */
    @Override public final Object invoke(Object engine) {
        switch (this.kind) {
        case 0:
            return PutBlobExistingSteps.blobAvailability(this.first, this.second, (AccountEngine) engine);
        case 1:
            return PutBlobWriterSteps.blobWriter(this.first, this.second, (AccountEngine) engine);
        case 2:
            return AcceptSeedTransferSteps.beginAddSlot(this.first, this.second, (AccountEngine) engine);
        case 3:
            return AppointHomesSteps.ownerAppointAction(this.first, this.second, (AccountEngine) engine);
        case 4:
            return SessionBlobsKt.writeBlob(this.first, this.second, (AccountEngine) engine);
        default:
            return SessionBlobsKt.getBlob(this.first, this.second, (AccountEngine) engine);
        }
    }
}
