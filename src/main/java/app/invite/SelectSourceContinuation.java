/*
 * Suspension frame for ItemSync.selectSource, which takes three arguments: two strings and a
 * JSONObject are kept in L$0 to L$2, and invokeSuspend re-enters selectSource with nulls once
 * label's sign bit marks the resume.
 */
package app.invite;

import org.json.JSONException;
import org.json.JSONObject;

import app.library.ItemSync;

public final class SelectSourceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String L$0, L$1;
    public JSONObject L$2;
    public Object result;
    public int label;
    public final ItemSync this$0;

    public SelectSourceContinuation(ItemSync itemSync, kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
        this.this$0 = itemSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.selectSource(null, null, null, this);
    }
}
