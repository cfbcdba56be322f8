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
    public final Object invoke(Object p1) {
        // Cases 2 and 3 take a List as p1 rather than an engine. In case 3 the captured value is
        // itself the engine. Kind 6 and any unlisted kind run pendingAction.
        switch (kind) {
            case 0:
                return ExchangeNextSteps.exchangeNext((Home) value, (AccountEngine) p1);
            case 1:
                return TransferSeedSteps.transferSeed((AccountPairing) value, (AccountEngine) p1);
            case 2:
                return AccountCreator.providePrf((AccountCreation) value, (List) p1);
            case 3:
                return ColophonEngine.createAccount((AccountEngine) value, (List) p1);
            case 4:
                return SessionWorker.applyRevision((NamespaceRevision) value, (AccountEngine) p1);
            case 5:
                return SessionWorker.slotInfo((SlotInfo) value, (AccountEngine) p1);
            default:
                return SessionWorker.pendingAction((Pending) value, (AccountEngine) p1);
        }
    }
}
