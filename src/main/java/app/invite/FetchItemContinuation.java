/*
 * Frame for ItemSync.fetchItem that saves no locals, only the resumed result and the step label;
 * invokeSuspend flags the resume in label's sign bit and calls fetchItem again.
 */
package app.invite;

import org.json.JSONException;

import app.library.ItemSync;

public final class FetchItemContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ItemSync this$0;

    public FetchItemContinuation(ItemSync itemSync, kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
        this.this$0 = itemSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchItem(null, this);
    }
}
