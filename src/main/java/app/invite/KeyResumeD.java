package app.invite;

import app.library.ItemSync;

public final class KeyResumeD extends z2.c_2 {
    /**
     * Keeps deleteActivity's ActivityEntry and String across suspension; invokeSuspend re-enters
     * it with this frame as the continuation.
     */
    public ActivityEntry L$0;
    public String L$1;
    public Object result;
    public int label;
    public final ItemSync this$0;

    public KeyResumeD(ItemSync sharedPageViewModel, z2.c_2 completion) {
        super(completion);
        this.this$0 = sharedPageViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.deleteActivity(null, this);
    }
}
