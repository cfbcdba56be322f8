package app.sync;

/**
 * State holder for DragGestureNode.processDragStop, keeping the event across suspension.
 */
public final class ProcessDragStopContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public androidx.compose.foundation.gestures.DragGestureNode node;
    public androidx.compose.foundation.gestures.DragEvent.DragStopped event;
    public Object result;
    public int label;
    public final androidx.compose.foundation.gestures.DragGestureNode receiver;

    public ProcessDragStopContinuation(androidx.compose.foundation.gestures.DragGestureNode receiver, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit marks this continuation as resuming, so processDragStop reuses it. The null argument
        // is a placeholder.
        this.label |= Integer.MIN_VALUE;
        return DragGestureSteps.processDragStop(this.receiver, null, this);
    }
}
