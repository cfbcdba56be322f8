package com.jallaza.colophon.session;

import kotlin.jvm.functions.Function1;

import com.jallaza.colophon.AccountAction;
import com.jallaza.colophon.AccountEngine;
import com.jallaza.colophon.Home;
import com.jallaza.colophon.PairingFailureLimiter;
import com.jallaza.colophon.RemovalFollowUp;
import com.jallaza.colophon.SignerNeed;

import java.util.List;

/** Callback carrying two captured values, dispatched on {@code kind}. */
public final class ValuePairEngineCall implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ValuePairEngineCall(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * This builds the signer case, kind 5. cause goes into first and accountId into second, which
     * is the order that branch reads them back in.
     */
    public ValuePairEngineCall(String accountId, SignerNeed cause) {
        this(cause, 5, accountId);
    }

    @Override
    public final Object invoke(Object argument) {
        // Cases 3 and 4 break the pattern. Case 3 takes its engine from first and a List as argument.
        // Case 4 takes a limiter from first and a byte array as argument.
        switch (kind) {
            case 0:
                return ExchangeSteps.exchangeWith((Home) first, (String) second, (AccountEngine) argument);
            case 1:
                return RemoveFollowUpSteps.removeControllerAction((RemovalFollowUp) first, (List) second, (AccountEngine) argument);
            case 2:
                // first must be a boxed Long here, since the cast is to Long.
                return WriteSteps.beginWrite((Long) first, (DomainCommand) second, (AccountEngine) argument);
            case 3:
                return ColophonEngine.accountAction((AccountAction) second, (List) argument, (AccountEngine) first);
            case 4:
                return SessionWorker.approvePairing((PairingFailureLimiter) first, (String) second, (byte[]) argument);
            default:
                return SessionWorker.suggestedSigners((String) second, (SignerNeed) first, (AccountEngine) argument);
        }
    }
}
