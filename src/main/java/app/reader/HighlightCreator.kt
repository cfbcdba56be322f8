/*
 * Creates a new highlight by calling createAnnotation with the "create" action, the given anchor
 * and note, and no heads.
 */
package app.reader

import app.invite.HighlightAnchor
import app.invite.RetainedArticle
import com.jallaza.colophon.session.ColophonSession
import java.util.UUID

internal class HighlightCreator(
    private val model: ShareInboxViewModel,
    private val session: ColophonSession,
    private val article: RetainedArticle,
    private val anchor: HighlightAnchor,
    private val note: String,
) : ButtonActionLambda {
    override suspend fun run() {
        val sync = annotationClient(model, session)
        // A fresh random UUID string names the new thread on each run.
        val threadId = UUID.randomUUID().toString()
        sync.createAnnotation(article, threadId, emptyList(), "create", anchor, note)
    }
}
