package app.library

import com.jallaza.colophon.session.ColophonSession
import storage.openRepository

/** The library client of [session]. */
internal fun libraryClient(session: ColophonSession): ItemSync = openRepository(session)

/** The session's library client. */
internal val ColophonSession.itemSyncFor: ItemSync get() = libraryClient(this)

/** The session's library client, as the reader's article store. */
internal fun ColophonSession.articleStore(): ItemSync = libraryClient(this)
