package app.sync;

/**
 * State holder for RetryRunner.retry, keeping the block, holder and float value across suspension.
 */
public final class RetryContinuation extends z2.c_2 {
    public RetryRunner runner;
    public t2.c_2 holder;
    public H2.a_2 block;
    public float value;
    public Object result;
    public int label;
    public final RetryRunner receiver;

    public RetryContinuation(RetryRunner receiver, z2.c_2 completion) {
        this.receiver = receiver;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit marks this continuation as resuming, so retry reuses it. The null arguments
        // are placeholders.
        this.label |= Integer.MIN_VALUE;
        return this.receiver.retry(null, null, this);
    }
}
