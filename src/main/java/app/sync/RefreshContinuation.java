package app.sync;

/**
 * State holder for SyncSession.refresh, keeping the item and pending value across suspension.
 */
public final class RefreshContinuation extends z2.c_2 {
    public SyncSession session;
    public RefreshItem item;
    public u.b_2 pending;
    public Object result;
    public int label;
    public final SyncSession receiver;

    public RefreshContinuation(SyncSession receiver, z2.c_2 completion) {
        this.receiver = receiver;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit marks this continuation as resuming, so refresh reuses it. The null
        // argument is a placeholder, and state comes from these fields.
        this.label |= Integer.MIN_VALUE;
        return SyncSession.refresh(this.receiver, null, this);
    }
}
