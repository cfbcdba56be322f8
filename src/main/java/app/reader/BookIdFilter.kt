/*
 * Asks the library client about each saved row's id in turn and returns the selected ids as a set;
 * duplicate ids collapse.
 */
package app.reader

import app.invite.SavedRow
import app.library.libraryClient
import com.jallaza.colophon.session.ColophonSession

class BookIdFilter(private val session: ColophonSession, private val list: List<SavedRow>) { suspend fun selectedIds(): Set<String> { val client = libraryClient(session); return buildSet { list.forEach { if (client.isPositionSelected(it.id)) add(it.id) } } } }
