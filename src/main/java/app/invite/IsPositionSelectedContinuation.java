/*
 * Suspension frame for ItemSync.isPositionSelected: two strings and a JSONObject are kept in L$0
 * to L$2 between steps, though the method takes one argument, which invokeSuspend passes as null.
 */
package app.invite;

import org.json.JSONObject;

import app.library.ItemSync;

public final class IsPositionSelectedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String L$0;
    public JSONObject L$1;
    public String L$2;
    public Object result;
    public int label;
    public final ItemSync this$0;

    public IsPositionSelectedContinuation(ItemSync itemSync, kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
        this.this$0 = itemSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.isPositionSelected(null, this);
    }
}
