package app.invite;

import app.library.ItemSync;

public final class SetStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * Holds setState's ItemOperation, SavedRow and String while it is suspended; invokeSuspend
     * re-enters it with this frame.
     */
    public ItemOperation L$0;
    public SavedRow L$1;
    public String L$2;
    public Object result;
    public int label;
    public final ItemSync this$0;

    public SetStateContinuation(ItemSync itemSync, kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
        this.this$0 = itemSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.setState(null, null, this);
    }
}
