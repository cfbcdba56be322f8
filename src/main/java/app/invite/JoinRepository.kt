package app.invite

import android.app.Activity
import android.content.Context
import android.util.AtomicFile
import app.library.libraryClient
import com.jallaza.colophon.ControllerRole
import com.jallaza.colophon.session.AsyncKeyProvider
import com.jallaza.colophon.session.ColophonJoin
import com.jallaza.colophon.session.ColophonSession
import com.jallaza.colophon.session.HomeConfiguration
import com.jallaza.colophon.session.JoinHistory
import com.jallaza.colophon.session.SessionConfiguration
import java.io.File
import java.io.FileNotFoundException
import java.net.URI
import java.security.KeyStore
import java.util.Base64
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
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
     * noBackupFilesDir keeps invite state out of backups restored on another device.
     */
    @JvmField val joinedFile = AtomicFile(File(context.noBackupFilesDir, "joined-invite"))
    @JvmField val pendingFile = AtomicFile(File(context.noBackupFilesDir, "pending-invite"))

    /** Stores the invite as pending unless another one is already pending. */
    fun acceptInvite(raw: String): JoinInvite {
        // Refuses a new invite while a joined invite with a library id is stored.
        check(readText(joinedFile)?.let(::parseInvite)?.libraryId == null)
        val invite = parseInvite(raw)
        val pending = readText(pendingFile)
        // A different pending invite fails here. The same raw text passes again, so an interrupted
        // join can be retried without rewriting the file.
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
        // The approving passkey must hold APPROVE and its own slot.
        check(
            summary.signerController.roles.contains(ControllerRole.APPROVE) &&
                summary.signerController.ownSlot,
        )

        val request = colophon.request()
        withContext(Dispatchers.IO) {
            colophon.importSummary(summary)
        }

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
            check(session.libraryId == invite.libraryId)
            // Approval must come from the same member the join request belongs to.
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
            // After three syncs without Admitted this throws and leaves the pending invite for a
            // retry or cleanUp.
            check(admitted)
        } finally {
            // NonCancellable lets close still run when the coroutine is cancelled.
            withContext(NonCancellable) { session.close() }
        }
        // The joined file is written before the pending one is deleted. The returned session
        // restores with OwnerRequiredKeyProvider, not the passkey.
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
        val raw = readText(pendingFile) ?: return
        val libraryId = parseInvite(raw).libraryId ?: return
        val keystore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        // Same alias prefix that buildConfiguration passes to memberKeys.
        val alias = "tawny.$libraryId"
        keystore.deleteEntry("$alias.signing")
        keystore.deleteEntry("$alias.agreement")
        check(
            !keystore.containsAlias("$alias.signing") &&
                !keystore.containsAlias("$alias.agreement"),
        )
        AndroidSession.deviceSecrets(context).remove(libraryId)
        check(!File(context.noBackupFilesDir, "colophon/device-keys/$libraryId.key").exists())
        check(File(context.noBackupFilesDir, "colophon/$libraryId").deleteRecursively())
        // The pending file is removed last, so a failed step leaves it for the next cleanUp.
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

    fun parseInvite(text: String): JoinInvite {
        // Caps the length before any pattern or decoding work.
        require(text.length <= 1_200)
        val body = text.trim().let { trimmed ->
            listOf(
                "https://id.studio.example/taupe/join#",
                "https://id.vendor.example/taupe/join#",
                "taupe://join?p=",
            ).firstOrNull { trimmed.startsWith(it) }?.let(trimmed::removePrefix) ?: trimmed
        }
        val parts = body.split('.')
        // Six fields, or seven when an owner id is appended. Field 1 is the library id, 2 the seq,
        // 3 the head id, 4 the endpoint name and 5 the endpoint.
        require(parts.size in 6..7 && parts[0] == "CTJ2")
        fun hex(value: String) = Pattern.compile("[0-9a-f]{64}").matcher(value).matches()
        require(hex(parts[1]) && hex(parts[3]))
        // Seq is a positive decimal with no leading zero. Ten digits at most keeps toLong in
        // range, so 9999999999 is the largest.
        require(Pattern.compile("[1-9][0-9]{0,9}").matcher(parts[2]).matches())
        require(Pattern.compile("[A-Za-z0-9_-]{1,64}").matcher(parts[4]).matches())
        val endpointRef = Base64.getUrlDecoder().decode(parts[5])
        // Re-encoding must give back the same text, so padded or non-canonical Base64 fails.
        require(endpointRef.size in 1..512 &&
            Base64.getUrlEncoder().withoutPadding().encodeToString(endpointRef) == parts[5])
        val endpoint = endpointRef.toString(Charsets.UTF_8)
        val normalized = URI(endpoint)
        require(
            normalized.scheme == "https" &&
                normalized.host != null &&
                normalized.rawUserInfo == null &&
                normalized.rawQuery == null &&
                normalized.rawFragment == null &&
                endpoint.endsWith("/") &&
                normalized.normalize() == normalized,
        )
        val host = normalized.host
        // Only lowercase hosts pass, and an explicit :443 fails, so each endpoint has one
        // spelling.
        require(Pattern.compile("[a-z0-9.-]+").matcher(host).matches() && normalized.port != 443)
        // Port -1 means the URI gives no port.
        val expectedAuthority = if (normalized.port == -1) normalized.host else {
            require(normalized.port in 1..65_535)
            "${normalized.host}:${normalized.port}"
        }
        // The raw authority must be exactly host or host:port. The path must be slash-separated
        // unreserved segments ending in "/".
        require(normalized.rawAuthority == expectedAuthority &&
            Pattern.compile("/([A-Za-z0-9._~-]+/)*").matcher(normalized.rawPath).matches())
        val ownerId = if (parts.size == 7) parts[6] else null
        ownerId?.let { require(Pattern.compile("[0-9a-f]{32}").matcher(it).matches()) }
        val invite = JoinInvite(
            libraryId = parts[1],
            endpoint = endpoint + parts[4],
            seq = parts[2].toLong(),
            headId = parts[3],
            ownerId = ownerId,
        )
        // Only single libraries on the Colophon cloud are accepted as endpoints.
        val libraryPath = invite.endpoint.removePrefix(LIBRARIES_URL)
        if (invite.endpoint.startsWith(LIBRARIES_URL) &&
            Pattern.compile("[A-Za-z0-9_-]{1,64}").matcher(libraryPath).matches()
        ) {
            return invite
        }
        throw InvalidSessionArgument()
    }

    /**
     * The lock lives in the companion, so reads and writes from every instance are serialized.
     */
    fun readText(file: AtomicFile): String? = synchronized(lock) {
        try {
            file.readFully().toString(Charsets.UTF_8)
        } catch (missing: FileNotFoundException) {
            // A missing file gives null only when the base file is truly absent. Other open
            // failures are rethrown.
            if (file.baseFile.exists()) throw missing
            null
        }
    }

    fun writeText(file: AtomicFile, value: String) = synchronized(lock) {
        val out = file.startWrite()
        try {
            out.write(value.toByteArray(Charsets.UTF_8))
            file.finishWrite(out)
        } catch (failure: Throwable) {
            // failWrite drops the partial write and keeps the previous contents.
            file.failWrite(out)
            throw failure
        }
        check(readText(file) == value)
    }

    /** Opens the session of the joined library. */
    suspend fun openSession(): ColophonSession = openSession(parseInvite(checkNotNull(readText(joinedFile))))

    /** The page address of [row], from which its capture is fetched. */
    suspend fun tokenFor(session: ColophonSession, row: SavedRow): String? = libraryClient(session).getSourceUrl(row.id)

    /**
     * Reads the retained article of [row] from its selected source version, after refreshing the
     * session when [refresh] is set; null while the row has no selected source.
     */
    suspend fun openRow(session: ColophonSession, row: SavedRow, refresh: Boolean): RetainedArticle? {
        if (refresh) session.refresh()
        val metadata: SourceFetcher = { version ->
            val digest = Ref.ObjectRef<String?>()
            ExtractionMetadataCheck(version.getString("source"), digest).run(version)
            SavedBlobReader(session).read(requireNotNull(digest.element))
        }
        return libraryClient(session).loadVersions(row.id, metadata) as RetainedArticle?
    }

    /** Saves [place] as the article's reading position; unless [force], only when it moved. */
    suspend fun savePlace(session: ColophonSession, article: RetainedArticle, place: ReadingPlace, force: Boolean) {
        val client = libraryClient(session)
        if (!force && client.findPassage(article) == place) return
        client.setPosition(article, place)
    }

    /** The rows of [shelf]. */
    suspend fun loadRows(session: ColophonSession, shelf: ShelfType): List<SavedRow> {
        val rows = ArrayList<SavedRow>()
        val parser = SavedRowParser(rows)
        libraryClient(session).fetchShelfItems(shelf).forEach { parser.parse(it) }
        return rows
    }

    /** The ids of [rows] that have a reading position in their selected source. */
    suspend fun seenIds(session: ColophonSession, rows: List<SavedRow>): Set<String> {
        val client = libraryClient(session)
        return rows.filter { client.isPositionSelected(it.id) }.mapTo(HashSet()) { it.id }
    }

    /** The highlights of [article]. */
    suspend fun loadArticle(session: ColophonSession, article: RetainedArticle): List<ArticleHighlight> {
        val highlights = ArrayList<ArticleHighlight>()
        val client = libraryClient(session)
        val collector = HighlightCollector(article, highlights, client)
        client.fetchAnnotations(article).forEach { collector.collect(it) }
        return highlights
    }

    companion object {
        @JvmStatic
        fun acceptInvite(store: InviteStore, raw: String): JoinInvite = store.acceptInvite(raw)

        @JvmStatic
        fun discardPending(store: InviteStore) = store.discardPending()

        @JvmStatic
        suspend fun openSession(store: InviteStore, invite: JoinInvite): ColophonSession = store.openSession(invite)

        val lock = Any()
        const val STREAM = "reading.saved"
        const val LIBRARIES_URL = "https://colophon-cloud.vendor.example/v1/libraries/"
    }
}
