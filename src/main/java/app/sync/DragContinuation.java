package app.sync;

/**
 * State holder for AwaitPointerEventScope.drag across suspension, keeping the scope, block, result and
 * label.
 */
public final class DragContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public androidx.compose.ui.input.pointer.AwaitPointerEventScope scope;
    public kotlin.jvm.functions.Function1 block;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit marks this continuation as resuming, so drag reuses it. Its state
        // comes from these fields, not the placeholder arguments.
        this.label |= Integer.MIN_VALUE;
        return PointerDrag.drag(null, 0L, null, this);
    }

    public DragContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }
}
