package com.jallaza.colophon.session;

import kotlin.jvm.functions.Function1;

import com.jallaza.colophon.AccountEngine;

import java.util.List;

/** Engine callback carrying a text and a list, dispatched on {@code kind}. */
public final class TextItemsEngineCall implements Function1 {
    public final int kind;
    public final String text;
    public final List items;

    /**
     * kind comes last here, unlike in LongEngineCall and ItemsEngineCall, where it comes first.
     */
    public TextItemsEngineCall(String text, List items, int kind) {
        this.kind = kind;
        this.text = text;
        this.items = items;
    }

    @Override
    public final Object invoke(Object p1) {
        // Cases 1 and 2 call methods both named revokeAction on different classes. Kind 4 and any
        // unlisted kind run submitAction.
        switch (kind) {
            case 0:
                return SessionWorker$appointHomes$2$outcome$1.appointAction(text, items, (AccountEngine) p1);
            case 1:
                return SessionWorker$removeFollowUp$2$1.revokeAction(text, items, (AccountEngine) p1);
            case 2:
                return SessionWorker$revoke$2$1.revokeAction(text, items, (AccountEngine) p1);
            case 3:
                return SessionWorker$veto$2$1.beginVeto(text, items, (AccountEngine) p1);
            default:
                return SessionWorker.submitAction(text, items, (AccountEngine) p1);
        }
    }
}
