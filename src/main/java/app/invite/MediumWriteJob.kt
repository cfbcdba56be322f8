package app.invite

import com.jallaza.colophon.AccessKind
import com.jallaza.colophon.session.ColophonSession
import com.jallaza.colophon.session.JoinHistory
import com.jallaza.colophon.session.MediumWrite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediumWriteJob(
    private val repo: InviteStore,
    private val rawInvite: String,
) : suspend (CoroutineScope) -> ColophonSession? {
    // Writes the admitted history files to the medium, then opens the joined session.
    override suspend fun invoke(scope: CoroutineScope): ColophonSession? {
        // Fails unless this library is still the pending one, before anything is fetched or
        // written.
        check(repo.readText(repo.pendingFile) == rawInvite)
        val join = repo.toJoin(repo.parseInvite(rawInvite))
        // Any other history result returns null before the medium is touched.
        val admitted = join.fetchHistory() as? JoinHistory.Admitted ?: return null
        join.configuration.medium.write(admitted.files.map { (path, bytes) -> MediumWrite(path, bytes) })
        return openJoinedSignedReadingSession(repo, rawInvite)
    }
}

// Opens the session, verifies the member's grant and moves the library from pending to joined.
// The session is closed again if any step fails.
private suspend fun openJoinedSignedReadingSession(repo: InviteStore, rawInvite: String): ColophonSession =
    withContext(Dispatchers.IO) {
        val invite = repo.parseInvite(rawInvite)
        val session = repo.openSession(invite)
        try {
            val state = session.state.value
            check(state.libraryId == invite.libraryId && session.hasUsableContent)
            val grant = requireNotNull(state.members.firstOrNull { it.id == state.memberId }?.grant)
            check(grant.namespaces == setOf("reading.saved") && grant.access.contains(AccessKind.WRITE))
            // Pending must still name this library before it is marked joined.
            check(repo.readText(repo.pendingFile) == rawInvite)
            // The joined file is written before pending is deleted, so a failure in between leaves
            // both files rather than neither.
            repo.writeText(repo.joinedFile, rawInvite)
            repo.pendingFile.delete()
            session
        } catch (e: Throwable) {
            session.close()
            throw e
        }
    }
