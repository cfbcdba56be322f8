/*
 * Captures three strings and, when invoked with an AccountEngine, passes them in order: kind 0
 * sends them to QuerySteps.queryJson, and any other kind to SuspendSteps.beginSuspend.
 */
package com.jallaza.colophon.session;

import kotlin.jvm.functions.Function1;

import com.jallaza.colophon.AccountEngine;

public final class StringTripleFunction implements Function1 {
    public final String first;
    public final String second;
    public final String third;
    public final int kind;

    /**
     * kind sits third among the four parameters, before third, so (a, b, 0, c) builds a queryJson
     * call on a, b and c.
     */
    public StringTripleFunction(String first, String second, int kind, String third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override public final Object invoke(Object argument) {
        AccountEngine engine = (AccountEngine) argument;
        switch (this.kind) {
        case 0:
            return QuerySteps.queryJson(first, second, third, engine);
        default:
            return SuspendSteps.beginSuspend(first, second, third, engine);
        }
    }
}
