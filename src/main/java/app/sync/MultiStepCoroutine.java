package app.sync;

/**
 * One class serves three suspend blocks, selected by kind. Any kind other than 0 or 1 behaves as
 * 2.
 */
public final class MultiStepCoroutine extends z2.i_2 implements H2.f_2 {
    public final int kind;

    public MultiStepCoroutine(int arity, x2.c_2 completion, int kind) {
        this.kind = kind;
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        // The first two arguments are ignored. A fresh instance of the same kind runs with the
        // third argument as its completion.
        switch (this.kind) {
            case 0:
                return new MultiStepCoroutine(3, (x2.c_2) object3, 0).invokeSuspend(t2.p_2.a);
            case 1:
                return new MultiStepCoroutine(3, (x2.c_2) object3, 1).invokeSuspend(t2.p_2.a);
            default:
                return new MultiStepCoroutine(3, (x2.c_2) object3, 2).invokeSuspend(t2.p_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Every kind finishes at once with t2.p_2.a and never suspends.
        switch (this.kind) {
            case 0:
                y2.a_2 suspended = y2.a_2.COROUTINE_SUSPENDED;
                a.a_2.T(obj);
                return t2.p_2.a;
            case 1:
                y2.a_2 suspended2 = y2.a_2.COROUTINE_SUSPENDED;
                a.a_2.T(obj);
                return t2.p_2.a;
            default:
                y2.a_2 suspended3 = y2.a_2.COROUTINE_SUSPENDED;
                a.a_2.T(obj);
                return t2.p_2.a;
        }
    }
}
