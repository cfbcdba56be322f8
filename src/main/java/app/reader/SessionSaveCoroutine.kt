package app.reader

import com.jallaza.colophon.session.ColophonSession

internal class SessionSaveCoroutine(
    private val owner: ShareInboxViewModel,
    private val session: ColophonSession,
    private val article: SessionRecord,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // Saved as the share inbox's drain saves a row.
        ShareInboxViewModel.importRow(owner, session, article)
    }
}
