/*
 * Wraps a highlight change in a HighlightChangeAction bound to the model's current session, passes
 * it to retryOnStaleRevision, then invokes the callback.
 */
package app.reader

import app.invite.ArticleHighlight
import app.invite.HighlightVersion
import app.invite.RetainedArticle
import org.jallaza.colophon.ActionHandler

internal class HighlightChangeFlow(
    private val model: ShareInboxViewModel,
    private val callback: ActionHandler,
    private val article: RetainedArticle,
    private val highlight: ArticleHighlight,
    private val version: HighlightVersion,
    private val note: String,
    private val removeFlag: Boolean,
) : ButtonActionLambda {
    override suspend fun run() {
        // Throws IllegalArgumentException when no session is set, before any action is built.
        val session = requireNotNull(model.session)
        val action = HighlightChangeAction(model, session, article, highlight, version, note, removeFlag)
        model.retryOnStaleRevision(action)
        callback()
    }
}
