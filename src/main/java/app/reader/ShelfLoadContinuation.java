package app.reader;

import com.jallaza.colophon.session.ColophonSession;

import app.invite.ShelfType;

/**
 * Saves the session, shelf and revision for load while it is suspended, so they survive until it
 * resumes.
 */
public final class ShelfLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ColophonSession session;
    public ShelfType shelf;
    public kotlin.ULong revision;
    public Object result;
    public final ShareInboxViewModel viewModel;
    public int label;

    public ShelfLoadContinuation(ShareInboxViewModel shareInboxViewModel, kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
        this.viewModel = shareInboxViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        // Re-enters load with this object as its continuation. result holds the value delivered on
        // resumption.
        return this.viewModel.load(null, null, null, this);
    }
}
