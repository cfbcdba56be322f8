package app.sync;

/**
 * State holder for DragGestureNode.processDragStart, keeping the event and pending interaction across suspension.
 */
public final class ProcessDragStartContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public androidx.compose.foundation.gestures.DragGestureNode node;
    public androidx.compose.foundation.gestures.DragEvent.DragStarted event;
    public androidx.compose.foundation.interaction.DragInteraction.Start pending;
    public Object result;
    public int label;
    public final androidx.compose.foundation.gestures.DragGestureNode receiver;

    public ProcessDragStartContinuation(androidx.compose.foundation.gestures.DragGestureNode receiver, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit marks this continuation as resuming, so processDragStart reuses it. The null
        // argument is a placeholder, and state comes from these fields.
        this.label |= Integer.MIN_VALUE;
        return DragGestureSteps.processDragStart(this.receiver, null, this);
    }
}
