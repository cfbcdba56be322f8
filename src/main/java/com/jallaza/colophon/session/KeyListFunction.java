/*
 * Captures an inner function and a key list and, when invoked with a list, hands all three to
 * KeysKt: kind 0 calls addKeys, 1 calls removeKeys, and any other value calls replaceKeys.
 */
package com.jallaza.colophon.session;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class KeyListFunction implements Function1 {
    public final Function1 inner;
    public final List keys;
    public final int kind;

    public KeyListFunction(Function1 inner, List keys, int kind) {
        this.kind = kind;
        this.inner = inner;
        this.keys = keys;
    }

    @Override public final Object invoke(Object argument) {
        // The argument must be a List; the cast precedes the switch, so a wrong argument fails for
        // every kind alike.
        List list = (List) argument;
        switch (this.kind) {
        case 0:
            return KeysKt.addKeys(this.inner, this.keys, list);
        case 1:
            return KeysKt.removeKeys(this.inner, this.keys, list);
        default:
            return KeysKt.replaceKeys(this.inner, this.keys, list);
        }
    }
}
