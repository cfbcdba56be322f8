package com.jallaza.colophon.session;

import kotlin.jvm.functions.Function1;

import com.jallaza.colophon.AccountEngine;

/** Engine callback carrying a long value, dispatched on {@code kind}. */
public final class LongEngineCall implements Function1 {
    public final int kind;
    public final long value;

    /**
     * kind comes before value in this constructor.
     */
    public LongEngineCall(int kind, long value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object engine) {
        // value is always passed first, and engine is always cast to AccountEngine. Cases 2 and 3 call
        // same-named advanceChanges on different classes. Kind 5 and any unlisted kind run
        // tickDue.
        switch (kind) {
            case 0:
                return AppointHomesSteps.appointDue(value, (AccountEngine) engine);
            case 1:
                return ExchangeRefreshSteps.advance(value, (AccountEngine) engine);
            case 2:
                return RecordDueAdvanceSteps.advanceChanges(value, (AccountEngine) engine);
            case 3:
                return SignCallSteps.advanceChanges(value, (AccountEngine) engine);
            case 4:
                return SessionWorkerStatics.pollDue(value, (AccountEngine) engine);
            default:
                return SessionWorkerStatics.tickDue(value, (AccountEngine) engine);
        }
    }
}
