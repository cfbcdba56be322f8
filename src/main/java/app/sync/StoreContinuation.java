package app.sync;

/**
 * State holder for StateStore.store, keeping the scope and event across suspension.
 */
public final class StoreContinuation extends z2.c_2 {
    public n0.z_2 scope;
    public n0.i_2 event;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit marks this continuation as resuming. The null arguments are placeholders.
        this.label |= Integer.MIN_VALUE;
        return StateStore.store(null, null, this);
    }

    public StoreContinuation(x2.c_2 completion) {
        super(completion);
    }
}
