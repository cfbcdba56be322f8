package app.invite;

import app.library.ItemSync;

public final class FetchAnnotationsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public java.util.List L$0;
    public Object result;
    public int label;
    public final ItemSync this$0;

    public FetchAnnotationsContinuation(ItemSync itemSync, kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
        this.this$0 = itemSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags a resume for fetchAnnotations, whose list builder survives suspension in L$0
        // rather than as an argument.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchAnnotations(null, this);
    }
}
