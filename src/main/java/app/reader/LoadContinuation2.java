package app.reader;

import com.jallaza.colophon.session.ColophonSession;

import app.invite.InviteEntry;

/**
 * Saves the session, entry and outcome for load while it is suspended, so they survive until it
 * resumes.
 */
public final class LoadContinuation2 extends z2.ContinuationImpl {
    public ColophonSession session;
    public InviteEntry entry;
    public t2.n_2 outcome;
    public Object result;
    public final ShareInboxViewModel viewModel;
    public int label;

    public LoadContinuation2(ShareInboxViewModel shareInboxViewModel, z2.ContinuationImpl continuation) {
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
