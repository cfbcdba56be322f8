/*
 * Fetches an article's annotations by passing it to the session's itemSyncFor and returning that
 * result.
 */
package app.reader

import com.jallaza.colophon.session.ColophonSession
import app.library.itemSyncFor
import app.invite.RetainedArticle

suspend fun fetchAnnotations(
    session: ColophonSession,
    article: RetainedArticle
) = session.itemSyncFor.fetchAnnotations(article)
