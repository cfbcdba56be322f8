/*
 * Looks up the row's source URL in the session's article store and returns it untyped as Any?, so
 * callers must cast it.
 */
package app.reader

import app.invite.SavedRow
import app.library.articleStore
import com.jallaza.colophon.session.ColophonSession

internal class SourceUrlLoader(
    private val session: ColophonSession,
    private val row: SavedRow
) {
    suspend operator fun invoke(): Any? {
        val store = session.articleStore()
        val rowId = row.id
        return store.getSourceUrl(rowId)
    }
}
