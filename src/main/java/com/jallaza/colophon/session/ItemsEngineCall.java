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
    public final Object invoke(Object p1) {
        // items is passed after the engine in every case. Kind 2 and any unlisted kind run
        // storeItems.
        switch (kind) {
            case 0:
                return ExchangeRefreshSteps.refresh((AccountEngine) p1, items);
            case 1:
                return ColophonEngineStatics.applyItems((AccountEngine) p1, items);
            default:
                return SessionWorkerStatics.storeItems((AccountEngine) p1, items);
        }
    }
}
