/*
 * Keeps the Passage that ItemSync.findPassage needs after suspension in L$0; on resume,
 * invokeSuspend records the incoming result, sets label's sign bit and re-enters findPassage with
 * this frame.
 */
package app.invite;

import app.library.ItemSync;

public final class FindPassageContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Passage L$0;
    public Object result;
    public int label;
    public final ItemSync this$0;

    public FindPassageContinuation(ItemSync itemSync, kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
        this.this$0 = itemSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.findPassage(null, this);
    }
}
