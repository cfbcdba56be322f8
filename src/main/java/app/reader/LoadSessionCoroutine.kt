package app.reader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ShareInboxViewModel.loadSession() {
    val that = requireNotNull(session)
    // Fails if the session is missing or no longer current.
    check(isCurrentSession(that))
    val libraryId = requireNotNull(that.libraryId)
    withContext(Dispatchers.IO) { WriteAccountFiles(libraryId) }
    // Rechecked because the session may change during the file write.
    if (isCurrentSession(that)) drainInbox(that)
}
