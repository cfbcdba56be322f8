/*
 * Holds only a kind and, when invoked, calls the matching SessionWorker method on the receiver, so
 * one instance per kind can be shared across receivers. Kinds 0 to 14 each map to one method, from
 * listHomes to rejudged.
 */
package com.jallaza.colophon.session;

import kotlin.jvm.functions.Function1;

import com.jallaza.colophon.AccountEngine;
import com.jallaza.colophon.PairingFailureLimiter;

public final class EngineSelectorFunction implements Function1 {
    /**
     * Fixed at construction; the receiver is the only input that varies between calls.
     */
    public final int kind;

    public EngineSelectorFunction(int kind) {
        this.kind = kind;
    }

    /**
     * The receiver must be an AccountEngine for every kind except 3. Any kind above 14 or below 0
     * falls to isLocked, so a wrong kind reads the lock state.
     */
    @Override public final Object invoke(Object receiver) {
        switch (this.kind) {
        case 0:
            // Each case casts and returns in one step; nothing falls through between cases.
            return SessionWorker.listHomes((AccountEngine) receiver);
        case 1:
            return SessionWorker.currentRevision((AccountEngine) receiver);
        case 2:
            return SessionWorker.pendingPairings((AccountEngine) receiver);
        case 3:
            // Only this kind casts to PairingFailureLimiter; the same receiver given to any other
            // kind is cast to AccountEngine instead.
            return SessionWorker.limiterState((PairingFailureLimiter) receiver);
        case 4:
            return SessionWorker.lockEngine((AccountEngine) receiver);
        case 5:
            return SessionWorker.loadAccount((AccountEngine) receiver);
        case 6:
            return SessionWorker.controllers((AccountEngine) receiver);
        case 7:
            return SessionWorker.namespaceRevisions((AccountEngine) receiver);
        case 8:
            return SessionWorker.owedShares((AccountEngine) receiver);
        case 9:
            return SessionWorker.sourceFaults((AccountEngine) receiver);
        case 10:
            return SessionWorker.listMembers((AccountEngine) receiver);
        case 11:
            return SessionWorker.recordsDue((AccountEngine) receiver);
        case 12:
            return SessionWorker.openInfo((AccountEngine) receiver);
        case 13:
            return SessionWorker.startPass((AccountEngine) receiver);
        case 14:
            return SessionWorker.rejudged((AccountEngine) receiver);
        default:
            return SessionWorker.isLocked((AccountEngine) receiver);
        }
    }
}
