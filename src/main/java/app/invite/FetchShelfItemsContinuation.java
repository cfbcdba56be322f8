package app.invite;

import app.library.ItemSync;

public final class FetchShelfItemsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public java.util.List L$0;
    public Object result;
    public int label;
    public final ItemSync this$0;

    public FetchShelfItemsContinuation(ItemSync itemSync, kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
        this.this$0 = itemSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags a resume for fetchShelfItems; its list builder is kept in L$0 across suspension.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchShelfItems(null, this);
    }
}
