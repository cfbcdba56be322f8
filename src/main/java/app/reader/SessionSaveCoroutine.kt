package app.reader

import com.jallaza.colophon.session.ColophonSession

internal class SessionSaveCoroutine(
    private val owner: ShareInboxViewModel,
    private val session: ColophonSession,
    private val article: SessionRecord,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        val client = owner.observeSession(session)
        // The id is sent as text.
        client.saveArticle(article.id.toString(), article.title, article.url)
    }
}
