package app.invite;

import app.library.ItemSync;

public final class SetPositionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * Passage and ReadingPlace are held for setPosition across suspension, mirroring the two
     * arguments passed as null on re-entry.
     */
    public Passage L$0;
    public ReadingPlace L$1;
    public Object result;
    public int label;
    public final ItemSync this$0;

    public SetPositionContinuation(ItemSync itemSync, kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
        this.this$0 = itemSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.setPosition(null, null, this);
    }
}
