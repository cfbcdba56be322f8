/*
 * Captures the inputs of a pairing approval. When invoked with an engine, it forwards them, with
 * the engine appended last, to one of two static operations chosen by kind.
 */
package com.jallaza.colophon.session;

import kotlin.jvm.functions.Function1;

import com.jallaza.colophon.AccountEngine;
import com.jallaza.colophon.AccountPairing;

import java.util.List;

/** Engine callback that approves a pairing, either from an access request or from raw bytes. */
public final class PairingApprovalCall implements Function1 {
    public final int kind;
    /**
     * Has no fixed type. Kind 0 needs an AccessRequest and any other kind needs a byte array,
     * otherwise the cast in invoke throws ClassCastException.
     */
    public final Object subject;
    public final String text;
    public final List items;
    public final AccountPairing pairing;

    public PairingApprovalCall(Object subject, String text, List items, AccountPairing pairing, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.text = text;
        this.items = items;
        this.pairing = pairing;
    }

    @Override
    public final Object invoke(Object engine) {
        switch (kind) {
            case 0:
                return ApproveSteps.beginApprove((AccessRequest) subject, text, items, pairing, (AccountEngine) engine);
            // Every kind except 0 takes this branch.
            default:
                return SessionWorkerStatics.beginPairingApproval((byte[]) subject, text, items, pairing, (AccountEngine) engine);
        }
    }
}
