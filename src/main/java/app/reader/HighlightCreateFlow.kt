/*
 * Saves a new highlight and its note on an article under the open session, passes the work through
 * the view model's stale-revision retry, and then signals the caller.
 */
package app.reader

import app.invite.HighlightAnchor
import app.invite.RetainedArticle

internal class HighlightCreateFlow(
    private val model: ShareInboxViewModel,
    private val callback: Runnable,
    private val article: RetainedArticle,
    private val anchor: HighlightAnchor,
    private val note: String,
) : ButtonActionLambda {
    override suspend fun run() {
        // Throws IllegalArgumentException when no session exists.
        val session = requireNotNull(model.session)
        // The creator keeps the session read above, even if model.session changes afterwards.
        val creator = HighlightCreator(model, session, article, anchor, note)
        model.retryOnStaleRevision(creator)
        // Reached only if retryOnStaleRevision finishes without throwing.
        callback.run()
    }
}
