/*
 * Frame for ItemSync.isSourceSelected that carries no locals across suspension, only the resumed
 * result and label; invokeSuspend sets label's sign bit before re-entering isSourceSelected so the
 * call counts as a resume.
 */
package app.invite;

import org.json.JSONException;

import app.library.ItemSync;

public final class IsSourceSelectedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ItemSync this$0;

    public IsSourceSelectedContinuation(ItemSync itemSync, kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
        this.this$0 = itemSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.isSourceSelected(null, this);
    }
}
