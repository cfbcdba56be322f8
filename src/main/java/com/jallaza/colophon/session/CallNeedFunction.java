/*
 * Captures a CallNeed and bytes and, when invoked with an AccountEngine, runs one exchange step:
 * kind 0 runs exchangeProvideCall, and any other kind runs exchangeBeginCall.
 */
package com.jallaza.colophon.session;

import kotlin.jvm.functions.Function1;

import com.jallaza.colophon.AccountEngine;
import com.jallaza.colophon.CallNeed;

public final class CallNeedFunction implements Function1 {
    public final CallNeed need;
    public final byte[] bytes;
    public final int kind;

    public CallNeedFunction(CallNeed need, byte[] bytes, int kind) {
        this.kind = kind;
        this.need = need;
        this.bytes = bytes;
    }

    @Override public final Object invoke(Object argument) {
        // The cast runs before the switch, so a wrong receiver fails for every kind before any
        // step starts.
        AccountEngine engine = (AccountEngine) argument;
        switch (this.kind) {
        case 0:
            return ProvideCallSteps.exchangeProvideCall(need, bytes, engine);
        default:
            return ProvideCallWrittenSteps.exchangeBeginCall(need, bytes, engine);
        }
    }
}
