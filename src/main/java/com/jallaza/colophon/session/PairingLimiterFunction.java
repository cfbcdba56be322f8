package com.jallaza.colophon.session;

import H2.c_2;

import com.jallaza.colophon.AccountPairing;
import com.jallaza.colophon.PairingFailureLimiter;

public final class PairingLimiterFunction implements c_2 {
    public final AccountPairing pairing;
    public final long timestamp;
    public final int kind;

    public PairingLimiterFunction(AccountPairing pairing, long timestamp, int kind) {
        this.kind = kind;
        this.pairing = pairing;
        this.timestamp = timestamp;
    }

    /**
     * The argument must be the PairingFailureLimiter. Kind 0 abandons the pairing, and any other
     * kind rejects it with the same timestamp.
     */
    @Override public final Object invoke(Object o) {
        PairingFailureLimiter limiter = (PairingFailureLimiter) o;
        switch (this.kind) {
        case 0:
            return SessionWorker$abandonApproval$2.abandonPairing(this.pairing, this.timestamp, limiter);
        default:
            return SessionWorker$rejectPairing$2.applyRejection(this.pairing, this.timestamp, limiter);
        }
    }
}
