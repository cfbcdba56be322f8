package app.sync;

/**
 * State holder for UpdatableAnimationState.animateToZero, keeping the frame callbacks and float value across suspension.
 */
public final class AnimateToZeroContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public androidx.compose.foundation.gestures.UpdatableAnimationState runner;
    public kotlin.jvm.functions.Function1 holder;
    public kotlin.jvm.functions.Function0 block;
    public float value;
    public Object result;
    public int label;
    public final androidx.compose.foundation.gestures.UpdatableAnimationState receiver;

    public AnimateToZeroContinuation(androidx.compose.foundation.gestures.UpdatableAnimationState receiver, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit marks this continuation as resuming, so animateToZero reuses it. The null arguments
        // are placeholders.
        this.label |= Integer.MIN_VALUE;
        return this.receiver.animateToZero(null, null, this);
    }
}
