package app.sync;

/**
 * Two-argument suspend block that marks the press as released and finishes without suspending.
 */
public final class SetGFlagFiveCoroutine extends z2.i_2 implements H2.e_2 {
    public final PressState state;

    public SetGFlagFiveCoroutine(PressState state, x2.c_2 completion) {
        this.state = state;
        super(2, completion);
    }

    @Override
    public final x2.c_2 create(Object obj, x2.c_2 completion) {
        return new SetGFlagFiveCoroutine(this.state, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SetGFlagFiveCoroutine) create((Q2.x_2) p1, (x2.c_2) p2)).invokeSuspend(t2.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        y2.a_2 coroutineSuspended = y2.a_2.COROUTINE_SUSPENDED;
        a.a_2.T(result);
        PressState pressState = this.state;
        // The flag is set before lock.d(null), so anything that call triggers already sees
        // released as true.
        pressState.released = true;
        pressState.lock.d(null);
        return t2.p_2.a;
    }
}
