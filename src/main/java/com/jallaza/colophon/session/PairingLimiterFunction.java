/*
 * Captures an AccountPairing and a timestamp and, when invoked with a PairingFailureLimiter,
 * applies one outcome to it: kind 0 abandons the pairing, and any other kind applies a rejection.
 */
package com.jallaza.colophon.session;

import kotlin.jvm.functions.Function1;

import com.jallaza.colophon.AccountPairing;
import com.jallaza.colophon.PairingFailureLimiter;

public final class PairingLimiterFunction implements Function1 {
    public final AccountPairing pairing;
    public final long timestamp;
    public final int kind;

    public PairingLimiterFunction(AccountPairing pairing, long timestamp, int kind) {
        this.kind = kind;
        this.pairing = pairing;
        this.timestamp = timestamp;
    }

    @Override public final Object invoke(Object argument) {
        // The cast happens once before the switch, so both kinds need a limiter receiver.
        PairingFailureLimiter limiter = (PairingFailureLimiter) argument;
        switch (this.kind) {
        case 0:
            return AbandonApprovalSteps.abandonPairing(this.pairing, this.timestamp, limiter);
        default:
            return RejectPairingSteps.applyRejection(this.pairing, this.timestamp, limiter);
        }
    }
}
