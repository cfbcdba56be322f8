package app.reader;

import com.jallaza.colophon.session.ColophonSession;

/**
 * Keeps the state of ensureSession while the call is suspended.
 */
public final class LoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public ColophonSession session;
    public kotlinx.coroutines.sync.Mutex pairing;
    public int index;
    public Object result;
    public int flags;
    public final ShareInboxViewModel owner;

    public LoadContinuation(ShareInboxViewModel owner, kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the result, then re-enters ensureSession with null, so the resumed call works
        // from these fields.
        this.result = obj;
        // Marks the call as a resumption of the suspended function
        this.flags |= 0x80000000;
        return this.owner.ensureSession(null, this);
    }
}
