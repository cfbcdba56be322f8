package app.reader;

import com.jallaza.colophon.session.ColophonSession;

/**
 * Keeps the locals of savePendingPlace (session, value, flag) alive across a suspension, so they are still
 * there when it resumes.
 */
public final class SavePendingPlaceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ColophonSession session;
    public kotlin.Pair value;
    public boolean flag;
    public Object result;
    public final ShareInboxViewModel viewModel;
    public int label;

    public SavePendingPlaceContinuation(ShareInboxViewModel shareInboxViewModel, kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
        this.viewModel = shareInboxViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        // Re-enters savePendingPlace with this object as its continuation. result and label carry the
        // resumed value and the step.
        return this.viewModel.savePendingPlace(null, false, this);
    }
}
