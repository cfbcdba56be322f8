/*
 * Turns a highlight edit into a launched action. Each call wraps the caller's callback and the
 * shared loader counter in an ActionHandler. It then has the owning view-model launch an
 * UpdateThreadCoroutine that carries the article, highlight, version, note and remove flag.
 */
package app.reader

import androidx.compose.runtime.MutableIntState
import app.invite.ArticleHighlight
import app.invite.HighlightVersion
import app.invite.RetainedArticle
import org.jallaza.colophon.ActionHandler

internal class ChangeHighlightHandler(
    private val owner: ShareInboxViewModel,
    private val article: RetainedArticle,
    private val loader: MutableIntState,
) : (ArticleHighlight, HighlightVersion, String, Boolean, () -> Unit) -> Unit {
    override operator fun invoke(
        thread: ArticleHighlight,
        version: HighlightVersion,
        note: String,
        remove: Boolean,
        action: () -> Unit,
    ) {
        val handler = ActionHandler(action, 2, loader)
        owner.launchAction(UpdateThreadCoroutine(owner, handler, article, thread, version, note, remove))
    }
}
