/*
 * Captures an AccountAction and a list and, when invoked with an AccountEngine, passes all three
 * to ExecuteSteps.providePrf or ColophonEngineStatics.executeBatch.
 */
package com.jallaza.colophon.session;

import kotlin.jvm.functions.Function1;

import com.jallaza.colophon.AccountAction;
import com.jallaza.colophon.AccountEngine;

import java.util.List;

public final class ActionListFunction implements Function1 {
    public final AccountAction action;
    public final List actions;
    public final int kind;

    /**
     * Argument order picks the kind: (action, list) gives 0 and providePrf, while (list, action)
     * gives 1 and executeBatch.
     */
    public ActionListFunction(AccountAction action, List actions) {
        this.kind = 0;
        this.action = action;
        this.actions = actions;
    }

    public ActionListFunction(List actions, AccountAction action) {
        this.kind = 1;
        this.actions = actions;
        this.action = action;
    }

    /**
     * Only kind 0 is matched; the second constructor's 1 reaches executeBatch through default.
     */
    @Override public final Object invoke(Object engine) {
        switch (this.kind) {
        case 0:
            return ExecuteSteps.providePrf((AccountAction) action, (List) actions, (AccountEngine) engine);
        default:
            return ColophonEngineStatics.executeBatch((AccountAction) action, (List) actions, (AccountEngine) engine);
        }
    }
}
