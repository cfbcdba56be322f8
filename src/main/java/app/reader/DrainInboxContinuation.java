package app.reader;

import com.jallaza.colophon.session.ColophonSession;

/**
 * Keeps the state of drainInbox while the call is suspended.
 */
public final class DrainInboxContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public ColophonSession session;
    public String key;
    public ShareInboxViewModel target;
    public Object result;
    public int flags;
    public final ShareInboxViewModel owner;

    public DrainInboxContinuation(ShareInboxViewModel owner, kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the result first, then re-enters drainInbox with null, so it works from these
        // fields.
        this.result = obj;
        // Marks the call as a resumption of the suspended function
        this.flags |= Integer.MIN_VALUE;
        return this.owner.drainInbox(null, this);
    }
}
