/*
 * Captures one string and, when invoked with an AccountEngine, passes it with the engine to one of
 * five steps chosen by kind.
 */
package com.jallaza.colophon.session;

import kotlin.jvm.functions.Function1;

import com.jallaza.colophon.AccountEngine;

public final class StringEngineFunction implements Function1 {
    public final String text;
    public final int kind;

    public StringEngineFunction(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override public final Object invoke(Object engine) {
        switch (this.kind) {
        // Kinds 0 to 3 are abortExchange, fetchReceiptedBy, viewJson and fetchBlob; 4 or any other
        // value runs checkSession.
        case 0:
            return AbortPassSteps.abortExchange(this.text, (AccountEngine) engine);
        case 1:
            return ReceiptsSteps.fetchReceiptedBy(this.text, (AccountEngine) engine);
        case 2:
            return ViewSteps.viewJson(this.text, (AccountEngine) engine);
        case 3:
            return SessionBlobsKt.fetchBlob(this.text, (AccountEngine) engine);
        default:
            return SessionWorker.checkSession(this.text, (AccountEngine) engine);
        }
    }
}
