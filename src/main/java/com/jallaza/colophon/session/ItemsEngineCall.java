/*
 * Binds a list to one of three static engine operations chosen by kind. invoke casts its argument
 * to AccountEngine and passes the engine first and the stored list second.
 */
package com.jallaza.colophon.session;

import kotlin.jvm.functions.Function1;

import com.jallaza.colophon.AccountEngine;

import java.util.List;

/** Engine callback carrying a list, dispatched on {@code kind}. */
public final class ItemsEngineCall implements Function1 {
    public final int kind;
    public final List items;

    public ItemsEngineCall(int kind, List items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke(Object engine) {
        switch (kind) {
            case 0:
                return ExchangeRefreshSteps.refresh((AccountEngine) engine, items);
            case 1:
                return ColophonEngineStatics.applyItems((AccountEngine) engine, items);
            // Kind 2 or any value other than 0 and 1 runs storeItems.
            default:
                return SessionWorkerStatics.storeItems((AccountEngine) engine, items);
        }
    }
}
