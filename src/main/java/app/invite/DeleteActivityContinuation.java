package app.invite;

import app.library.ItemSync;

public final class DeleteActivityContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * Keeps deleteActivity's SavedRow and String across suspension; invokeSuspend re-enters
     * it with this frame as the continuation.
     */
    public SavedRow L$0;
    public String L$1;
    public Object result;
    public int label;
    public final ItemSync this$0;

    public DeleteActivityContinuation(ItemSync itemSync, kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
        this.this$0 = itemSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.deleteActivity(null, this);
    }
}
