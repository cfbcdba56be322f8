/*
 * Captures an AccountAction and, when invoked with an AccountEngine, runs one ColophonEngine step
 * on it, chosen by kind: 0 performs, 1 validates, and any other value commits.
 */
package com.jallaza.colophon.session;

import kotlin.jvm.functions.Function1;

import com.jallaza.colophon.AccountAction;
import com.jallaza.colophon.AccountEngine;

public final class AccountActionFunction implements Function1 {
    public final AccountAction action;
    public final int kind;

    public AccountActionFunction(AccountAction action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    /**
     * The argument is cast to AccountEngine, so any other receiver throws ClassCastException
     * before the step runs.
     */
    @Override public final Object invoke(Object engine) {
        switch (this.kind) {
        case 0:
            return ColophonEngine.performAction((AccountAction) action, (AccountEngine) engine);
        case 1:
            return ColophonEngine.validateAction((AccountAction) action, (AccountEngine) engine);
        default:
            return ColophonEngine.commitAction((AccountAction) action, (AccountEngine) engine);
        }
    }
}
