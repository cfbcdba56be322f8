package app.sync;

/**
 * State holder for PressGestureScopeImpl.tryAwaitRelease across suspension.
 */
public final class TryAwaitReleaseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public androidx.compose.foundation.gestures.PressGestureScopeImpl state;
    public Object result;
    public int label;
    public final androidx.compose.foundation.gestures.PressGestureScopeImpl receiver;

    public TryAwaitReleaseContinuation(androidx.compose.foundation.gestures.PressGestureScopeImpl receiver, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit marks this continuation as resuming, so tryAwaitRelease reuses this object rather
        // than wrapping it again.
        this.label |= Integer.MIN_VALUE;
        return this.receiver.tryAwaitRelease(this);
    }
}
