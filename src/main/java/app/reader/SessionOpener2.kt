package app.reader

import app.invite.ArticleHighlight
import app.invite.HighlightVersion
import app.invite.RetainedArticle
import org.jallaza.colophon.ActionHandler

internal class SessionOpener2(
    private val model: ShareInboxViewModel,
    private val callback: ActionHandler,
    private val state: RetainedArticle,
    private val requirement: ArticleHighlight,
    private val link: HighlightVersion,
    private val bookId: String,
    private val removeFlag: Boolean,
) : ButtonActionLambda {
    override suspend fun run() {
        // Throws IllegalArgumentException if no session is open yet.
        val session = requireNotNull(model.session)
        val action = ApplyLinkAction(model, session, state, requirement, link, bookId, removeFlag)
        model.retryOnStaleRevision(action)
        // Runs only after retryOnStaleRevision returns normally. An exception from it skips the
        // callback.
        callback()
    }
}
