package com.jallaza.colophon.session;

import kotlin.jvm.functions.Function1;

import com.jallaza.colophon.AccountCreation;
import com.jallaza.colophon.AccountEngine;
import com.jallaza.colophon.AccountPairing;
import com.jallaza.colophon.Home;
import com.jallaza.colophon.NamespaceRevision;
import com.jallaza.colophon.Pending;
import com.jallaza.colophon.SlotInfo;

import java.util.List;

/** Callback carrying one captured value, dispatched on {@code kind}. */
public final class ValueEngineCall implements Function1 {
    public final int kind;
    public final Object value;

    /**
     * value must be of the type its kind casts it to. A mismatch shows only when invoke runs.
     */
    public ValueEngineCall(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object argument) {
        // Cases 2 and 3 take a List as argument rather than an engine. In case 3 the captured value is
        // itself the engine. Kind 6 and any unlisted kind run pendingAction.
        switch (kind) {
            case 0:
                return ExchangeNextSteps.exchangeNext((Home) value, (AccountEngine) argument);
            case 1:
                return TransferSeedSteps.transferSeed((AccountPairing) value, (AccountEngine) argument);
            case 2:
                return AccountCreator.providePrf((AccountCreation) value, (List) argument);
            case 3:
                return ColophonEngine.createAccount((AccountEngine) value, (List) argument);
            case 4:
                return SessionWorker.applyRevision((NamespaceRevision) value, (AccountEngine) argument);
            case 5:
                return SessionWorker.slotInfo((SlotInfo) value, (AccountEngine) argument);
            default:
                return SessionWorker.pendingAction((Pending) value, (AccountEngine) argument);
        }
    }
}
