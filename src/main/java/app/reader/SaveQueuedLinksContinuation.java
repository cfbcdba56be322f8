package app.reader;

import com.jallaza.colophon.session.ColophonSession;

/**
 * Keeps the state of saveQueuedLinks while the call is suspended.
 */
public final class SaveQueuedLinksContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public ColophonSession session;
    public kotlinx.coroutines.sync.Mutex mutex;
    public int index;
    public Object result;
    public int flags;
    public final ShareInboxViewModel owner;

    public SaveQueuedLinksContinuation(ShareInboxViewModel owner, kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the result, then re-enters saveQueuedLinks with null, so the resumed call works
        // from these fields.
        this.result = obj;
        // Marks the call as a resumption of the suspended function
        this.flags |= 0x80000000;
        return this.owner.saveQueuedLinks(null, this);
    }
}
