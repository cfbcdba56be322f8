/*
 * Resumes TapGestureDetectorKt.waitForUpOrCancellation after a suspension. invokeSuspend saves the
 * resumed value and re-enters the function with a null scope and pass, which it then reads from
 * these fields.
 */
package app.sync;

/**
 * State holder for TapGestureDetectorKt.waitForUpOrCancellation, keeping the scope and pass across suspension.
 */
public final class WaitForUpOrCancellationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public androidx.compose.ui.input.pointer.AwaitPointerEventScope scope;
    public androidx.compose.ui.input.pointer.PointerEventPass pass;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this continuation as resuming, so the function reuses it instead of
        // wrapping it again.
        this.label |= Integer.MIN_VALUE;
        return androidx.compose.foundation.gestures.TapGestureDetectorKt.waitForUpOrCancellation(null, null, this);
    }

    public WaitForUpOrCancellationContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }
}
