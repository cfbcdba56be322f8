/*
 * Imports one saved row. It first refuses the import once the session's library is closed, then
 * runs the import through the owner's stale-revision wrapper.
 */
package app.reader

import app.invite.SavedRow
import com.jallaza.colophon.session.ColophonSession
import java.util.concurrent.CancellationException

internal class RecordImportCoroutine(
    private val owner: ShareInboxViewModel,
    private val session: ColophonSession,
) : suspend (SavedRow) -> Unit {
    override suspend operator fun invoke(item: SavedRow) {
        if (!owner.isOpen(session)) {
            // Coroutines treat this exception type as cancellation, not as a failure.
            throw CancellationException("Library closed")
        }
        owner.retryOnStaleRevision(ImportRowCoroutine(owner, session, item))
    }
}
