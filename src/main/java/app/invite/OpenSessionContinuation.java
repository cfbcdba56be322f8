/*
 * Frame for the static InviteStore.openSession, which gets the store as its first argument; the
 * ColophonSession needed after a pause sits in L$0, and a null second argument is passed on
 * resume.
 */
package app.invite;

import com.jallaza.colophon.session.ColophonSession;

public final class OpenSessionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ColophonSession L$0;
    public Object result;
    public int label;
    public final InviteStore this$0;

    public OpenSessionContinuation(InviteStore store, kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
        this.this$0 = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return InviteStore.openSession(this.this$0, null, this);
    }
}
