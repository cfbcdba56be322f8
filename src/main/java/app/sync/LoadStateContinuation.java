package app.sync;

/**
 * State holder for StateLoader.loadState across suspension, keeping the scope, block, result and
 * label.
 */
public final class LoadStateContinuation extends z2.c_2 {
    public n0.z_2 scope;
    public H2.c_2 block;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit marks this continuation as resuming, so loadState reuses it. Its state
        // comes from these fields, not the placeholder arguments.
        this.label |= Integer.MIN_VALUE;
        return StateLoader.loadState(null, 0L, null, this);
    }

    public LoadStateContinuation(x2.c_2 completion) {
        super(completion);
    }
}
