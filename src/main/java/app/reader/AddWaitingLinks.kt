/*
 * Stamps the current session's library id onto unassigned inbox entries off the main thread, then
 * drains the inbox only if that session is still current.
 */
package app.reader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ShareInboxViewModel.addWaitingLinks() {
    val activeSession = requireNotNull(session)
    check(isCurrentSession(activeSession))
    val libraryId = requireNotNull(activeSession.libraryId)
    withContext(Dispatchers.IO) { WriteAccountFiles(libraryId) }
    if (isCurrentSession(activeSession)) drainInbox(activeSession)
}
