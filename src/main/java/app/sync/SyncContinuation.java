package app.sync;

/**
 * State holder for SyncSession.sync, keeping the item across suspension.
 */
public final class SyncContinuation extends z2.c_2 {
    public SyncSession session;
    public SyncItem item;
    public Object result;
    public int label;
    public final SyncSession receiver;

    public SyncContinuation(SyncSession receiver, z2.c_2 completion) {
        this.receiver = receiver;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit marks this continuation as resuming, so sync reuses it. The null argument
        // is a placeholder.
        this.label |= Integer.MIN_VALUE;
        return SyncSession.sync(this.receiver, null, this);
    }
}
