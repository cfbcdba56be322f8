/*
 * A two-argument suspend lambda that calls cancel on one captured press state and finishes with
 * Unit without ever suspending. invoke makes a fresh copy through create, bound to the same state,
 * and runs that copy with Unit as its resume value.
 */
package app.sync;

public final class CancelPressOneCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Every copy made by create shares this same state object.
     */
    public final androidx.compose.foundation.gestures.PressGestureScopeImpl state;

    public CancelPressOneCoroutine(androidx.compose.foundation.gestures.PressGestureScopeImpl state, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.state = state;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        // The scope argument is not stored, so copies differ only in their completion.
        return new CancelPressOneCoroutine(this.state, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((CancelPressOneCoroutine) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume result is rethrown here, so cancel does not run in that case.
        kotlin.ResultKt.throwOnFailure(result);
        androidx.compose.foundation.gestures.PressGestureScopeImpl pressState = this.state;
        // cancel() sets the flag before it unlocks the mutex, so anything the unlock triggers already sees
        // canceled as true.
        pressState.cancel();
        return kotlin.Unit.INSTANCE;
    }
}
