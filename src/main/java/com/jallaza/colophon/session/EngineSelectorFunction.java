package com.jallaza.colophon.session;

import kotlin.jvm.functions.Function1;

import com.jallaza.colophon.AccountEngine;
import com.jallaza.colophon.PairingFailureLimiter;

public final class EngineSelectorFunction implements Function1 {
    public final int kind;

    public EngineSelectorFunction(int kind) {
        this.kind = kind;
    }

    /**
     * The receiver must be an AccountEngine for every kind except 3. Any kind above 14 or below 0
     * falls to reset, so a wrong kind resets.
     */
    @Override public final Object invoke(Object receiver) {
        switch (this.kind) {
        case 0:
            return SessionWorker.listHomes((AccountEngine) receiver);
        case 1:
            return SessionWorker.currentRevision((AccountEngine) receiver);
        case 2:
            return SessionWorker.pendingPairings((AccountEngine) receiver);
        case 3:
            // Only this kind takes a PairingFailureLimiter. Passing an engine throws
            // ClassCastException.
            return SessionWorker.pairingLimit((PairingFailureLimiter) receiver);
        case 4:
            return SessionWorker.closeSession((AccountEngine) receiver);
        case 5:
            return SessionWorker.loadAccount((AccountEngine) receiver);
        case 6:
            return SessionWorker.refreshKeys((AccountEngine) receiver);
        case 7:
            return SessionWorker.syncState((AccountEngine) receiver);
        case 8:
            return SessionWorker.exportSeed((AccountEngine) receiver);
        case 9:
            return SessionWorker.verifyState((AccountEngine) receiver);
        case 10:
            return SessionWorker.listPairings((AccountEngine) receiver);
        case 11:
            return SessionWorker.clearPending((AccountEngine) receiver);
        case 12:
            return SessionWorker.openSession((AccountEngine) receiver);
        case 13:
            return SessionWorker.startPass((AccountEngine) receiver);
        case 14:
            return SessionWorker.finishPass((AccountEngine) receiver);
        // Default branch, reached by every unlisted kind.
        default:
            return SessionWorker.reset((AccountEngine) receiver);
        }
    }
}
