/*
 * Resumes ForEachGestureKt.awaitAllPointersUp after a suspension. invokeSuspend stores the resumed
 * value, flags the label and calls the function again with a null scope. The function then reads
 * its real state from the scope, result and label fields.
 */
package app.sync;

/**
 * State holder for ForEachGestureKt.awaitAllPointersUp across suspension.
 */
public final class AwaitAllPointersUpContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public androidx.compose.ui.input.pointer.AwaitPointerEventScope scope;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit tells awaitAllPointersUp that this continuation is resuming, so it
        // reuses this object instead of wrapping it in a new one.
        this.label |= Integer.MIN_VALUE;
        return androidx.compose.foundation.gestures.ForEachGestureKt.awaitAllPointersUp((androidx.compose.ui.input.pointer.AwaitPointerEventScope) null, this);
    }

    public AwaitAllPointersUpContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }
}
