package app.reader;

import com.jallaza.colophon.session.ColophonSession;

/**
 * Keeps the state of openLibrary while the call is suspended.
 */
public final class RefreshContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public ColophonSession session;
    public String key;
    public ShareInboxViewModel target;
    public Object result;
    public int flags;
    public final ShareInboxViewModel owner;

    public RefreshContinuation(ShareInboxViewModel owner, kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the result first, then re-enters openLibrary with null, so it works from these
        // fields.
        this.result = obj;
        // Marks the call as a resumption of the suspended function
        this.flags |= 0x80000000;
        return this.owner.openLibrary(null, this);
    }
}
