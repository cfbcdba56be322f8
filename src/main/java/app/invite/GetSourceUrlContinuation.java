/*
 * Frame for ItemSync.getSourceUrl with no saved locals; invokeSuspend stores the resumed value,
 * sets label's sign bit to mark a resume and re-enters getSourceUrl with a null argument.
 */
package app.invite;

import app.library.ItemSync;

public final class GetSourceUrlContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ItemSync this$0;

    public GetSourceUrlContinuation(ItemSync itemSync, kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
        this.this$0 = itemSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getSourceUrl(null, this);
    }
}
