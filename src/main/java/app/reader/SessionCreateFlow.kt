package app.reader

import app.invite.HighlightAnchor
import app.invite.RetainedArticle

/** What runs once the highlight is created. */
internal typealias CompletionCallback = Runnable

internal class SessionCreateFlow(
    private val model: ShareInboxViewModel,
    private val callback: CompletionCallback,
    private val state: RetainedArticle,
    private val link: HighlightAnchor,
    private val bookId: String,
) : ButtonActionLambda {
    override suspend fun run() {
        // Throws IllegalArgumentException when no session exists.
        val session = requireNotNull(model.session)
        val creator = SessionCreator(model, session, state, link, bookId)
        model.retryOnStaleRevision(creator)
        // Reached only if retryOnStaleRevision finishes without throwing.
        callback.run()
    }
}
