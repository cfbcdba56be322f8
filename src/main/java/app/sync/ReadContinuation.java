package app.sync;

/**
 * State holder for X1.a_2.n across suspension.
 */
public final class ReadContinuation extends z2.c_2 {
    public n0.z_2 scope;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit marks this continuation as resuming, so the callee reuses it.
        this.label |= Integer.MIN_VALUE;
        return X1.a_2.n(null, this);
    }

    public ReadContinuation(x2.c_2 completion) {
        super(completion);
    }
}
