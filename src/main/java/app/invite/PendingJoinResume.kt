package app.invite

import com.jallaza.colophon.session.ColophonSession
import kotlinx.coroutines.CoroutineScope

class PendingJoinResume(private val repo: InviteStore) : suspend (CoroutineScope) -> ColophonSession? {
    // Without a joined library the pending state is discarded and nothing is opened.
    override suspend fun invoke(scope: CoroutineScope): ColophonSession? {
        val joinedInvite = repo.readText(repo.joinedFile)
        if (joinedInvite == null) {
            repo.discardPending()
            return null
        }
        // The pending state is kept when a joined library exists, and only the joined invite is
        // opened.
        return repo.openSession(repo.parseInvite(joinedInvite))
    }
}
