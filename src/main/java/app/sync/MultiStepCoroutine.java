/*
 * A three-argument suspend lambda with three kinds chosen by an int. Each kind ignores its first
 * two arguments and completes with Unit without suspending. invoke builds a fresh instance of the
 * matching kind, using the third argument as its completion, and runs it at once with Unit.
 */
package app.sync;

public final class MultiStepCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    /**
     * Selects the branch in both invoke and invokeSuspend. Any value other than 0 or 1 takes the
     * default branch.
     */
    public final int kind;

    public MultiStepCoroutine(int arity, kotlin.coroutines.Continuation completion, int kind) {
        super(arity, completion);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        switch (this.kind) {
            case 0:
                // Each call builds a new instance rather than running this one. Arity is always 3
                // here, whatever the constructor was given.
                return new MultiStepCoroutine(3, (kotlin.coroutines.Continuation) object3, 0).invokeSuspend(kotlin.Unit.INSTANCE);
            case 1:
                return new MultiStepCoroutine(3, (kotlin.coroutines.Continuation) object3, 1).invokeSuspend(kotlin.Unit.INSTANCE);
            default:
                // Any kind other than 0 or 1 becomes kind 2. For example, kind 7 yields a kind 2
                // instance.
                return new MultiStepCoroutine(3, (kotlin.coroutines.Continuation) object3, 2).invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Every kind finishes at once with Unit and never suspends.
        switch (this.kind) {
            case 0:
                Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
                // A failed resume result is rethrown here before Unit is returned.
                kotlin.ResultKt.throwOnFailure(obj);
                return kotlin.Unit.INSTANCE;
            case 1:
                Object suspended2 = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
                kotlin.ResultKt.throwOnFailure(obj);
                return kotlin.Unit.INSTANCE;
            default:
                Object suspended3 = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
                kotlin.ResultKt.throwOnFailure(obj);
                return kotlin.Unit.INSTANCE;
        }
    }
}
