package app.reader

import app.invite.ArticleHighlight
import app.invite.HighlightVersion
import app.invite.RetainedArticle
import app.library.ItemSync
import com.jallaza.colophon.session.ColophonSession

internal class HighlightChangeAction(
    private val owner: ShareInboxViewModel,
    private val session: ColophonSession,
    private val context: RetainedArticle,
    private val highlight: ArticleHighlight,
    private val version: HighlightVersion,
    private val note: String,
    private val removeFlag: Boolean,
) : ButtonActionLambda {
    override suspend fun run() {
        val sync: ItemSync = annotationClient(owner, session)
        // Throws IllegalArgumentException unless the highlight is complete and this version is one of
        // its versions. It runs after annotationClient, so annotationClient has already happened when it fails.
        require(highlight.isComplete() && version in highlight.versions)
        // removeFlag takes priority. Otherwise, more than one head gives "resolve" and a single
        // head gives "edit".
        val action = if (removeFlag) {
            "delete"
        } else {
            if (highlight.heads.size > 1) "resolve" else "edit"
        }
        val anchor = version.anchor
        sync.createAnnotation(context, highlight.thread, highlight.heads, action, anchor, note)
    }
}
