/*
 * Resumption frame for ItemSync.captureLink, which takes three arguments; two strings and a
 * JSONObject survive suspension in L$0 to L$2, and this$0 lets invokeSuspend call back into the
 * owning ItemSync.
 */
package app.invite;

import org.json.JSONObject;

import app.library.ItemSync;

public final class CaptureLinkContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String L$0, L$1;
    public JSONObject L$2;
    public Object result;
    public int label;
    public final ItemSync this$0;

    public CaptureLinkContinuation(ItemSync itemSync, kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
        this.this$0 = itemSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.captureLink(null, null, null, this);
    }
}
