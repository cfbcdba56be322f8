package app.sync;

/**
 * State holder for SyncSession.fetchPage across suspension.
 */
public final class FetchPageContinuation extends z2.c_2 {
    public SyncSession session;
    public Object result;
    public int label;
    public final SyncSession receiver;

    public FetchPageContinuation(SyncSession receiver, z2.c_2 completion) {
        this.receiver = receiver;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit marks this continuation as resuming, so fetchPage reuses this object rather
        // than wrapping it again.
        this.label |= Integer.MIN_VALUE;
        return SyncSession.fetchPage(this.receiver, this);
    }
}
