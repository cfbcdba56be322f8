package com.jallaza.colophon.session;

import kotlin.jvm.functions.Function1;

import com.jallaza.colophon.PairingFailureLimiter;

/** Callback run against a {@link PairingFailureLimiter}, dispatched on {@code kind}. */
public final class LimiterCall implements Function1 {
    public final int kind;
    public final String text;
    public final byte[] bytes;
    public final long time;

    public LimiterCall(String text, byte[] bytes, long time, int kind) {
        this.kind = kind;
        this.text = text;
        this.bytes = bytes;
        this.time = time;
    }

    /**
     * limiter is a PairingFailureLimiter, not an engine. Kind 0 builds a pairing from a commitment.
     * Every other kind runs scanRequest with the same text, bytes and time.
     */
    @Override
    public final Object invoke(Object limiter) {
        switch (kind) {
            case 0:
                return BeginApprovalSteps.pairingFromCommitment(text, bytes, time, (PairingFailureLimiter) limiter);
            default:
                return ScanRequestSteps.scanRequest(text, bytes, time, (PairingFailureLimiter) limiter);
        }
    }
}
