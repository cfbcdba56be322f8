package app.reader

import app.invite.SavedRow
import com.jallaza.colophon.session.ColophonSession

internal class ImportRowCoroutine(
    private val owner: ShareInboxViewModel,
    private val session: ColophonSession,
    private val article: SavedRow,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // Saved as the share inbox's drain saves a article.
        ShareInboxViewModel.importRow(owner, session, article)
    }
}
