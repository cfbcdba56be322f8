package app.reader

import app.invite.ArticleHighlight
import app.invite.HighlightVersion
import app.invite.RetainedArticle
import app.library.ItemSync
import com.jallaza.colophon.session.ColophonSession

internal class ApplyLinkAction(
    private val owner: ShareInboxViewModel,
    private val session: ColophonSession,
    private val context: RetainedArticle,
    private val requirement: ArticleHighlight,
    private val link: HighlightVersion,
    private val bookId: String,
    private val removeFlag: Boolean,
) : ButtonActionLambda {
    override suspend fun run() {
        val sync: ItemSync = deselect(owner, session)
        // Throws IllegalArgumentException unless the highlight is complete and this link is one of
        // its versions. It runs after deselect, so deselect has already happened when it fails.
        require(requirement.isComplete() && link in requirement.versions)
        // removeFlag takes priority. Otherwise, more than one head gives "resolve" and a single
        // head gives "edit".
        val action = if (removeFlag) {
            "delete"
        } else {
            if (requirement.heads.size > 1) "resolve" else "edit"
        }
        val anchor = link.anchor
        sync.createAnnotation(context, requirement.thread, requirement.heads, action, anchor, bookId)
    }
}
