package app.sync;

/**
 * State holder for PressState.await across suspension.
 */
public final class PollContinuation extends z2.c_2 {
    public PressState state;
    public Object result;
    public int label;
    public final PressState receiver;

    public PollContinuation(PressState receiver, z2.c_2 completion) {
        this.receiver = receiver;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit marks this continuation as resuming, so await reuses this object rather
        // than wrapping it again.
        this.label |= Integer.MIN_VALUE;
        return this.receiver.await(this);
    }
}
