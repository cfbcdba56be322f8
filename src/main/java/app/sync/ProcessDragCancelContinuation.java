package app.sync;

/**
 * State holder for DragGestureNode.processDragCancel across suspension.
 */
public final class ProcessDragCancelContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public androidx.compose.foundation.gestures.DragGestureNode node;
    public Object result;
    public int label;
    public final androidx.compose.foundation.gestures.DragGestureNode receiver;

    public ProcessDragCancelContinuation(androidx.compose.foundation.gestures.DragGestureNode receiver, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit marks this continuation as resuming, so processDragCancel reuses this object rather
        // than wrapping it again.
        this.label |= Integer.MIN_VALUE;
        return DragGestureSteps.processDragCancel(this.receiver, this);
    }
}
