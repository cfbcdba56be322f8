package app.reader

import app.invite.SavedRow
import app.library.articleStore
import com.jallaza.colophon.session.ColophonSession

internal class SessionLoader2(
    private val session: ColophonSession,
    private val request: SavedRow
) {
    suspend operator fun invoke(): Any? {
        val store = session.articleStore()
        val label = request.id
        // The row id is the only key passed to the store.
        return store.getSourceUrl(label)
    }
}
