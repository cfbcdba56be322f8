package app.reader;

import com.jallaza.colophon.session.ColophonSession;

import app.invite.RetainedArticle;

/**
 * Saves the session and article for loadArticleHighlights across a suspension, so they are available when it
 * resumes.
 */
public final class StateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ColophonSession session;
    public RetainedArticle article;
    public Object result;
    public int label;
    public final ShareInboxViewModel viewModel;

    public StateContinuation(ShareInboxViewModel shareInboxViewModel, kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
        this.viewModel = shareInboxViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        // Re-enters loadArticleHighlights with this object as its continuation. result holds the resumed
        // value.
        return this.viewModel.loadArticleHighlights(null, null, this);
    }
}
