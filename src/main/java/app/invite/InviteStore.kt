/*
 * Keeps a raw invite string in one of two atomic files: pending while a join is under way, and
 * joined once this device is admitted. acceptInvite records the pending invite. joinWithPasskey
 * then reads the join history with an owner passkey, imports it, and approves the device's own
 * request in a short-lived session. After admission it moves the invite to the joined file and
 * opens a fresh session. discardPending undoes an unfinished join by removing keystore entries,
 * device secrets and the library directory, while the row and article methods forward to
 * SavedLibrary.
 */
package app.invite

import android.app.Activity
import android.content.Context
import android.util.AtomicFile
import com.jallaza.colophon.ControllerRole
import com.jallaza.colophon.session.AsyncKeyProvider
import com.jallaza.colophon.session.ColophonJoin
import com.jallaza.colophon.session.ColophonSession
import com.jallaza.colophon.session.HomeConfiguration
import com.jallaza.colophon.session.JoinHistory
import com.jallaza.colophon.session.SessionConfiguration
import java.io.File
import java.io.FileNotFoundException
import java.security.KeyStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import org.jallaza.colophon.keys.CredentialManagerAdapter
import org.jallaza.colophon.keys.CredentialManagerPasskeys
import org.jallaza.colophon.keys.PasskeyProvider
import org.jallaza.colophon.keys.appPasskeyOrigins
import org.jallaza.colophon.session.AndroidSession
import org.jallaza.colophon.session.PasskeyController

/**
 * Joins a Colophon shelf from an invite: keeps the pending invite on disk,
 * reads the join history with an owner passkey, approves this device's own
 * request and waits until the history shows it as admitted.
 */
class InviteStore(private val context: Context) {
    /**
     * Both files live under noBackupFilesDir, and every read or write of them goes through the
     * companion lock.
     */
    @JvmField val joinedFile = AtomicFile(File(context.noBackupFilesDir, "joined-invite"))
    @JvmField val pendingFile = AtomicFile(File(context.noBackupFilesDir, "pending-invite"))

    /** Stores the invite as pending unless another one is already pending. */
    fun acceptInvite(raw: String): JoinInvite {
        // Throws once a joined invite with a libraryId exists, so a device joins only one library
        // this way.
        check(readText(joinedFile)?.let(::parseInvite)?.libraryId == null)
        val invite = parseInvite(raw)
        val pending = readText(pendingFile)
        // Accepting the same raw text again is a no-op, but a different invite while one is
        // pending throws IllegalStateException.
        check(pending == null || pending == raw)
        if (pending == null) writeText(pendingFile, raw)
        return invite
    }

    /**
     * Join with a Credential Manager-backed owner passkey for the relying
     * party `host`; the accepted passkey origins are the app's own plus
     * `https://host`.
     */
    suspend fun joinWithPasskey(
        raw: String,
        activity: Activity,
        host: String,
    ): ColophonSession {
        val invite = withContext(Dispatchers.IO) {
            acceptInvite(raw)
        }
        val adapter = CredentialManagerAdapter(activity)
        val colophon = toJoin(invite)
        val summary = colophon.readHistoryWithPasskey(
            CredentialManagerPasskeys(host, adapter),
            invite.ownerId,
        )
        // Goes on only if the history was signed by a controller that holds APPROVE and occupies
        // its own slot.
        check(
            summary.signerController.roles.contains(ControllerRole.APPROVE) &&
                summary.signerController.ownSlot,
        )

        // The request comes from the join object and is later handed to approveOwnRequest in the
        // session.
        val request = colophon.request()
        withContext(Dispatchers.IO) {
            colophon.importSummary(summary)
        }

        // This passkey-backed provider serves only the approval session; openSession later uses
        // OwnerRequiredKeyProvider instead.
        val provider = PasskeyController(
            PasskeyProvider.restore(
                summary.signer.registrationDescriptor(),
                adapter,
            ),
            appPasskeyOrigins(activity) + "https://$host",
        )
        val session = ColophonSession(buildConfiguration(invite, provider))
        try {
            session.restore()
            // The restored session must belong to the invite's library and to the member the join
            // created.
            check(session.libraryId == invite.libraryId)
            check(session.memberId == colophon.memberId())
            session.approveOwnRequest(request)
            var admitted = false
            // Up to three sync rounds until the history reports the admission.
            for (attempt in 1..3) {
                session.syncNow()
                val history = colophon.fetchHistory()
                if (history is JoinHistory.Admitted) {
                    admitted = true
                    break
                }
            }
            check(admitted)
        } finally {
            // NonCancellable lets close finish even when the calling coroutine was cancelled.
            withContext(NonCancellable) { session.close() }
        }
        // The joined file is written before the pending one is deleted, so a failure in between
        // still leaves the invite on disk. The returned session is new because the approval
        // session is already closed.
        return withContext(Dispatchers.IO) {
            writeText(joinedFile, raw)
            pendingFile.delete()
            openSession(parseInvite(raw))
        }
    }

    /** Opens the session for an invite and closes it again if restoring fails. */
    suspend fun openSession(invite: JoinInvite): ColophonSession {
        val session = ColophonSession(buildConfiguration(invite, OwnerRequiredKeyProvider.INSTANCE))
        try {
            session.restore()
        } catch (failure: Throwable) {
            session.close()
            throw failure
        }
        return session
    }

    /** Discards the pending invite together with its keys and local files. */
    suspend fun cleanUp() {
        withContext(Dispatchers.IO) { discardPending() }
    }

    fun discardPending() {
        // Returns quietly when nothing is pending or the invite has no libraryId.
        val raw = readText(pendingFile) ?: return
        val libraryId = parseInvite(raw).libraryId ?: return
        val keystore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        // Same alias prefix that buildConfiguration passes to memberKeys, so these are the join's
        // signing and agreement keys.
        val alias = "tawny.$libraryId"
        keystore.deleteEntry("$alias.signing")
        keystore.deleteEntry("$alias.agreement")
        check(
            !keystore.containsAlias("$alias.signing") &&
                !keystore.containsAlias("$alias.agreement"),
        )
        // The following check expects this removal to have deleted the per-library key file.
        AndroidSession.deviceSecrets(context).remove(libraryId)
        check(!File(context.noBackupFilesDir, "colophon/device-keys/$libraryId.key").exists())
        check(File(context.noBackupFilesDir, "colophon/$libraryId").deleteRecursively())
        // The pending file goes last, so if any earlier check throws, the invite is still there
        // and discardPending can be run again.
        pendingFile.delete()
        check(readText(pendingFile) == null)
    }

    fun toJoin(invite: JoinInvite): ColophonJoin =
        ColophonJoin(
            configuration = buildConfiguration(invite, OwnerRequiredKeyProvider.INSTANCE),
            libraryId = invite.libraryId,
            homeId = invite.endpoint,
            seq = invite.seq,
            headId = invite.headId,
        )

    /**
     * Storage, medium and key alias are all keyed by the invite's libraryId, with a single home
     * taken from its endpoint.
     */
    fun buildConfiguration(
        invite: JoinInvite,
        provider: AsyncKeyProvider,
    ): SessionConfiguration = SessionConfiguration(
        app = "Tawny on Android",
        streams = listOf(STREAM),
        medium = AndroidSession.medium(context, invite.libraryId),
        privateStorage = AndroidSession.privateDirectory(context, invite.libraryId),
        keys = AndroidSession.memberKeys(
            context,
            "tawny.${invite.libraryId}",
        ),
        recoveryProvider = provider,
        deviceSecrets = AndroidSession.deviceSecrets(context),
        homes = listOf(HomeConfiguration(invite.endpoint)),
    )

    fun parseInvite(text: String): JoinInvite = app.invite.parseInvite(text)

    fun readText(file: AtomicFile): String? = synchronized(lock) {
        try {
            file.readFully().toString(Charsets.UTF_8)
        } catch (missing: FileNotFoundException) {
            // Only a file that is truly absent yields null, while a FileNotFoundException for an
            // existing base file is rethrown.
            if (file.baseFile.exists()) throw missing
            null
        }
    }

    /**
     * synchronized is reentrant, so the verifying readText below can take the same lock.
     */
    fun writeText(file: AtomicFile, value: String) = synchronized(lock) {
        val out = file.startWrite()
        try {
            out.write(value.toByteArray(Charsets.UTF_8))
            file.finishWrite(out)
        } catch (failure: Throwable) {
            // failWrite discards the partial write and keeps the previous contents before the
            // error is rethrown.
            file.failWrite(out)
            throw failure
        }
        check(readText(file) == value)
    }

    /** Opens the session of the joined library. */
    suspend fun openSession(): ColophonSession = openSession(parseInvite(checkNotNull(readText(joinedFile))))

    /** The page address of [row]. */
    suspend fun tokenFor(session: ColophonSession, row: SavedRow): String? = SavedLibrary.tokenFor(session, row)

    suspend fun openRow(session: ColophonSession, row: SavedRow, refresh: Boolean): RetainedArticle? =
        SavedLibrary.openRow(session, row, refresh)

    internal suspend fun savePlace(session: ColophonSession, article: RetainedArticle, place: ReadingPlace, force: Boolean) =
        SavedLibrary.savePlace(session, article, place, force)

    /**
     * These methods add nothing of their own and pass straight through to SavedLibrary.
     */
    suspend fun loadRows(session: ColophonSession, shelf: ShelfType): List<SavedRow> = SavedLibrary.loadRows(session, shelf)

    suspend fun seenIds(session: ColophonSession, rows: List<SavedRow>): Set<String> = SavedLibrary.seenIds(session, rows)

    internal suspend fun loadArticle(session: ColophonSession, article: RetainedArticle): List<ArticleHighlight> =
        SavedLibrary.loadArticle(session, article)

    companion object {
        // Static forwarders so Java callers can reach the instance methods.
        @JvmStatic
        fun acceptInvite(store: InviteStore, raw: String): JoinInvite = store.acceptInvite(raw)

        @JvmStatic
        fun discardPending(store: InviteStore) = store.discardPending()

        @JvmStatic
        suspend fun openSession(store: InviteStore, invite: JoinInvite): ColophonSession = store.openSession(invite)

        // A single lock in the companion serializes file access across every InviteStore instance.
        val lock = Any()
        const val STREAM = "reading.saved"
    }
}
