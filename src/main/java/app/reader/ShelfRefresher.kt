/*
 * Fetches one shelf's items, building a new library client from the session per call.
 */
package app.reader

import app.invite.ShelfType
import app.library.libraryClient
import com.jallaza.colophon.session.ColophonSession

class ShelfRefresher(private val session: ColophonSession, private val shelf: ShelfType) { suspend fun refresh() = libraryClient(session).fetchShelfItems(shelf) }
