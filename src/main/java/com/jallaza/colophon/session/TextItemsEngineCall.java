/*
 * Pairs a text with a list. On invoke, it hands both plus the engine argument to one of five
 * static operations chosen by kind, always in the order text, items, engine.
 */
package com.jallaza.colophon.session;

import kotlin.jvm.functions.Function1;

import com.jallaza.colophon.AccountEngine;

import java.util.List;

/** Engine callback carrying a text and a list, dispatched on {@code kind}. */
public final class TextItemsEngineCall implements Function1 {
    public final int kind;
    public final String text;
    public final List items;

    public TextItemsEngineCall(String text, List items, int kind) {
        this.kind = kind;
        this.text = text;
        this.items = items;
    }

    @Override
    public final Object invoke(Object engine) {
        switch (kind) {
            case 0:
                return AppointHomesSteps.appointAction(text, items, (AccountEngine) engine);
            case 1:
                // Cases 1 and 2 call same-named revokeAction methods on different classes, so
                // swapping these two kinds changes which class handles the revocation.
                return RemoveFollowUpSteps.revokeAction(text, items, (AccountEngine) engine);
            case 2:
                return RevokeSteps.revokeAction(text, items, (AccountEngine) engine);
            case 3:
                return VetoSteps.beginVeto(text, items, (AccountEngine) engine);
            // Kind 4 or any unlisted value submits through SessionWorker.submitAction.
            default:
                return SessionWorker.submitAction(text, items, (AccountEngine) engine);
        }
    }
}
