package app.reader

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.invite.ArticleHighlight
import app.invite.HighlightAnchor
import app.invite.HighlightVersion
import app.invite.InviteStore
import app.invite.InviteTab
import app.invite.ItemOperation
import app.invite.Passage
import app.invite.ReadingPlace
import app.invite.RetainedArticle
import app.invite.SavedRow
import app.invite.ShelfType
import app.invite.finalSave
import app.library.libraryClient
import app.session.observeServer
import com.jallaza.colophon.AccountPairing
import com.jallaza.colophon.session.ColophonSession
import com.jallaza.colophon.session.SessionError
import com.jallaza.colophon.session.SessionPhase
import java.io.File
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.jallaza.colophon.ActionHandler
import org.json.JSONException

class ShareInboxViewModel(app: Application) : ViewModel() {
    internal val store = InviteStore(app)
    internal val inbox = ShareInbox(File(app.noBackupFilesDir, "share-inbox"))
    internal val mutex = Mutex()
    var available by mutableStateOf(false)
        private set
    var session by mutableStateOf<ColophonSession?>(null)
    var loading by mutableStateOf(false)
        private set
    // setMessageLine below is the setter callers use.
    @set:JvmName("assignMessageLine")
    var messageLine by mutableStateOf("")
        private set
    private var enabled by mutableStateOf(true)
    private var expanded by mutableStateOf(false)
    var invitation by mutableStateOf("")
        private set
    var pairingToken by mutableStateOf("")
    internal var pairingUrl by mutableStateOf("")
    private var pairingName by mutableStateOf("")
    private var pairingStatus by mutableStateOf("")
    var pairingOpen by mutableStateOf(false)
        private set
    internal var libraryCode by mutableStateOf("")
    var shelfState by mutableStateOf(ShelfState())
        private set
    private var seenIds by mutableStateOf<Set<String>>(emptySet())
    private var pendingSelection by mutableStateOf<SavedRow?>(null)
    internal val selectedItems = mutableStateOf<Map<String, BookEntry>>(emptyMap())
    var selectedRow by mutableStateOf<ScopeProvider?>(null)
        private set
    private var highlightRows by mutableStateOf<List<app.invite.ArticleHighlight>>(emptyList())
    private var generation by mutableIntStateOf(0)
    internal var pairing: AccountPairing? = null
    private var revisionCounter by mutableIntStateOf(0)
    internal var lastRevision: ULong? = null
    internal var rowJob: Job? = null
    internal var pendingPlace: Pair<RetainedArticle, ReadingPlace>? = null
    private var pendingJob: Job? = null

    fun reset() {
        // Closed before the reference is dropped so it is not left open.
        pairing?.close()
        pairing = null
        pairingToken = ""
        pairingUrl = ""
        pairingName = ""
        pairingStatus = ""
        pairingOpen = false
        libraryCode = ""
        confirmedCode.value = ""
        codeMatches.value = false
    }

    fun refresh(block: suspend () -> Unit) {
        // Calls made while one refresh runs are dropped rather than queued.
        if (loading) return
        loading = true
        messageLine = ""
        viewModelScope.launch {
            try {
                block()
            } finally {
                loading = false
            }
        }
    }

    fun observeSession(session: ColophonSession) = session.observeServer {
        viewModelScope.launch { saveQueuedLinks(session) }
    }

    @Throws(SessionError.DestinationChanged::class, SessionError.NotReady::class, JSONException::class)
    private suspend fun saveRow(activeSession: ColophonSession, row: SavedRow) {
        val url = requireNotNull(retry { store.tokenFor(activeSession, row) })
        val page = withContext(Dispatchers.IO) { fetchPage(url) }
        // Truncated to whole seconds, so Instant.toString gives ISO-8601 text with no fractional
        // part.
        val savedAt = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()
        val sealed = withContext(Dispatchers.Default) { sealRow(page, url, savedAt, row) }
        // Saved under the mutex its callers hold (saveQueuedLinks, addWaitingLinks's guarded action); it is not reentrant.
        finalSave(activeSession, row.id, sealed.id, url, savedAt, page.bytes, sealed.payload) {
            ActionHandler(this, 5, activeSession)() as Boolean
        }
        // The session may have been replaced while the row was sealed, so only the active
        // session reopens it.
        if (isActiveSession(activeSession)) selectRow(row, true)
    }

    private fun hasContent(activeSession: ColophonSession): Boolean {
        val phase = activeSession.state.value.phase
        return activeSession.hasUsableContent && (phase == SessionPhase.Ready ||
            phase == SessionPhase.Refreshing ||
            phase == SessionPhase.Retry ||
            phase == SessionPhase.WaitingForDownload)
    }

    fun isActiveSession(activeSession: ColophonSession): Boolean =
        available && activeSession === session && hasContent(activeSession)

    // The name LoadSessionCoroutine calls it by.
    fun isCurrentSession(activeSession: ColophonSession): Boolean = isActiveSession(activeSession)

    // Runs the block again after a stale revision; the last attempt lets the error through.
    suspend fun <T> retry(block: suspend () -> T): T {
        // Three guarded tries plus the unguarded call below make at most four runs of the block;
        // any error other than a stale revision leaves on the first throw.
        repeat(3) {
            try {
                return block()
            } catch (stale: SessionError.StaleRevision) {
            }
        }
        return block()
    }

    fun selectRow(row: SavedRow, refresh: Boolean) {
        val activeSession = session ?: return
        // Cancelling the previous open keeps an older openRow from finishing after this selection.
        rowJob?.cancel()
        selectedRow = LoadingState(row)
        highlightRows = emptyList()
        rowJob = viewModelScope.launch {
            selectedRow = openArticle(activeSession, row, refresh)
        }
    }

    fun detach() {
        rowJob?.cancel()
        selectedRow = null
        highlightRows = emptyList()
        if (pendingPlace != null) {
            viewModelScope.launch {
                session?.let { drainPending(it, false) }
            }
        }
    }

    suspend fun saveQueuedLinks(activeSession: ColophonSession) {
        mutex.withLock {
            if (isActiveSession(activeSession)) {
                drainInbox(activeSession)
            }
        }
    }

    suspend fun drainInbox(activeSession: ColophonSession) {
        val libraryId = requireNotNull(activeSession.libraryId)
        revisionCounter = withContext(Dispatchers.IO) { inbox.count() }
        withContext(Dispatchers.IO) {
            inbox.drain(libraryId) { row -> saveRow(activeSession, row) }
        }
    }

    suspend fun drainPending(activeSession: ColophonSession, force: Boolean) {
        while (true) {
            // Reads pendingPlace again on every pass, because a newer place may be queued while the
            // previous save is suspended.
            val pending = pendingPlace ?: return
            retry {
                store.savePlace(activeSession, pending.first, pending.second, force)
            }
            // Cleared only when it is still the same pair just saved, so a place queued during the
            // save is kept for the next pass.
            if (pendingPlace === pending) pendingPlace = null
        }
    }

    suspend fun loadShelf(activeSession: ColophonSession, source: ShelfType, revision: ULong?) {
        val shelfRows = retry { store.loadRows(activeSession, source) }
        if (!isActiveSession(activeSession)) return
        val state = shelfState
        // The shelf shown may have switched while loading, so rows are applied only when the
        // source still matches.
        shelfState = if (source == state.source) state.copy(loaded = true, rows = shelfRows) else state
        // Parsed as "not Unread, or (revision known and equal to the last one)": seen ids are
        // skipped when the saved namespace has not moved, while a null revision always reloads
        // them.
        if (source != ShelfType.Unread || revision != null && revision == lastRevision) return
        val seen = retry { store.seenIds(activeSession, shelfRows) }
        // The session or the saved namespace may have changed while seenIds was suspended; results
        // for a superseded revision are dropped.
        if (isActiveSession(activeSession) &&
            activeSession.state.value.namespaceRevisions["reading.saved"] == revision
        ) {
            seenIds = seen
            lastRevision = revision
        }
    }

    suspend fun loadHighlightRows(activeSession: ColophonSession, article: RetainedArticle) {
        val articleRows = retry { store.loadArticle(activeSession, article) }
        if (isActiveSession(activeSession)) {
            // Compares by identity, so rows load only into the article still open.
            if ((selectedRow as? Article)?.article === article) {
                highlightRows = articleRows
            }
        }
    }

    /** The message line: failures of the guarded actions and the reading-place save are shown there. */
    fun setMessageLine(message: String) {
        messageLine = message
    }

    fun showMessage(message: String) = setMessageLine(message)

    /** Writes a link shared to the app into the share inbox; the counter moves so the shelf counts the waiting links again. */
    fun share(link: SharedLink) {
        inbox.add(link)
        revisionCounter++
    }

    /** Moves when the share inbox changes (opening the library, a link shared): the shelf's waiting links read it. */
    val inboxRevision: Int get() = revisionCounter

    fun isPairingOpen(): Boolean = pairingOpen

    /** The library the pairing joins: the invitation that MediumWriteJob also opens. */
    fun pairingKey(): String = invitation

    fun setBusy(busy: Boolean) {
        loading = busy
    }

    override fun onCleared() {
        pairing?.close()
        session?.close()
    }

    // Library, pairing and start
    /** Set when the library is to be opened from the app's files: at start, and when the app comes back. */
    val autoSync = mutableStateOf(true)

    /** The last open failed; the next open tries again. */
    val hasError = mutableStateOf(false)

    val loadFailed: androidx.compose.runtime.State<Boolean> get() = hasError

    /** An open of the library (SessionOpener) is running. */
    val isLoading = mutableStateOf(false)

    /** The first open has finished, so the screen can show its outcome. */
    var isInitialized by mutableStateOf(false)
        private set

    /** The message line under the screens. */
    val message: String get() = messageLine

    /** What the reader shows: the row being opened, the opened article, or a row that cannot be shown. */
    val selectedItem: ScopeProvider? get() = selectedRow

    /** The way of joining the join screen shows. */
    var selectedTab by mutableStateOf(InviteTab.Passkey)
        private set

    @JvmName("currentSession")
    fun getSession(): ColophonSession? = session

    @JvmName("currentInvitation")
    fun getInvitation(): String = invitation

    fun isAvailable(): Boolean = available

    fun isOpen(activeSession: ColophonSession): Boolean = isActiveSession(activeSession)

    /** A join or pairing action is running: the join screen's buttons and Retry wait for it. */
    fun isPairingLoading(): Boolean = loading

    /** The code confirmed for the pending pairing; empty until then. */
    val confirmedCode = mutableStateOf("")

    /** The library code typed from the other device matched this one's. */
    val codeMatches = mutableStateOf(false)

    /** The code the other device's library code is compared with: the library code of the pairing by code. */
    val pairingChallengeNonce: androidx.compose.runtime.State<String> = derivedStateOf { libraryCode }

    fun isCodeMatched(): Boolean = codeMatches.value

    /** The pending pairing's request; empty while no pairing is pending. */
    fun pendingPairingId(): String = pairingToken

    /** Confirms the pairing with [code] (the engine's pairing, when one was started), so approval can be checked. */
    suspend fun confirmPairing(code: String) {
        pairing?.confirm(code)
        confirmedCode.value = code
        pairingOpen = true
    }

    /** The library code of a pairing by code, to compare with the other device's. */
    fun pairingCode(): String = libraryCode

    /** Moves every row of the shown shelf to [target]: the shelf menu's Mark all read / unread, Archive, Unarchive. */
    fun moveShelf(target: ShelfType) {
        val operation = when (target) {
            ShelfType.Read -> ItemOperation.MarkRead
            ShelfType.Unread -> if (shelfState.shelf == ShelfType.Archive) ItemOperation.Restore else ItemOperation.MarkUnread
            ShelfType.Archive -> ItemOperation.Archive
        }
        val shown = shelfState.rows
        refresh { shown.forEach { RowOperationFunction(this, operation, it)() } }
    }

    fun selectTab(tab: InviteTab) {
        selectedTab = tab
    }

    /** The invitation typed on the join screen: the library joined by passkey or pairing. */
    fun changeInvitation(text: String) {
        invitation = text
    }

    /**
     * The app comes to the foreground (opens the library again: unlocks it and syncs) or leaves it (saves the
     * reading place and locks the library, SessionLocker).
     */
    fun setForeground(foreground: Boolean) {
        if (foreground) {
            retry()
        } else {
            available = false
            val activeSession = session
            viewModelScope.launch { SessionLocker(this@ShareInboxViewModel, activeSession).run() }
        }
    }

    /**
     * Opens the library (SessionOpener): the one joined in the app's files at start or after a failure, else
     * unlocks and syncs the open one.
     */
    fun retry() {
        available = true
        if (isLoading.value) return
        isLoading.value = true
        viewModelScope.launch {
            try {
                SessionOpener(this@ShareInboxViewModel).run()
            } finally {
                isLoading.value = false
                isInitialized = true
            }
        }
    }

    /** Runs a user action on its own: busy meanwhile, its failure shown on the message line (runGuarded). */
    fun update(block: suspend () -> Unit) {
        if (loading) return
        setBusy(true)
        viewModelScope.launch { runGuarded(block) }
    }

    /** Closes [dialog] and gives the waiting shared links this library (LibraryCodeActions kind 1). */
    fun confirm(dialog: MutableState<Boolean>) = LibraryCodeActions(this, dialog, 1)()

    /** Runs [action] as a guarded action: busy meanwhile, its failure on the message line. */
    fun launchAction(action: ButtonActionLambda) = update(action::run)

    /** Runs a row action (RowClickHandler) as refresh runs its block. */
    internal fun refresh(action: RowOperationFunction) = refresh { action() }

    suspend fun <T> retryOnStaleRevision(block: suspend () -> T): T = retry(block)

    /** The library client that saves links (CaptureLinkCoroutine). */
    internal fun repository(activeSession: ColophonSession) = libraryClient(activeSession)

    /** Saves a link (CaptureLinkCoroutine) again after a stale revision. */
    suspend fun retryOnStaleRevision(action: CaptureLinkCoroutine) = retry { action() }

    /** The reader's first visible passage of [book] (ReadingPlaceTracker), remembered as its reading place. */
    fun rememberVisiblePassage(book: RetainedArticle, index: Int) {
        book.passages.getOrNull(index)?.let { rememberPlace(book, it) }
    }

    @JvmName("assignShelfState")
    fun setShelfState(state: ShelfState) {
        shelfState = state
    }

    @JvmName("currentShelfState")
    fun getShelfState(): ShelfState = shelfState

    /** Shows [shelf]: another shelf starts unloaded, the same one keeps its rows. */
    fun updateShelfState(state: ShelfState) = setShelfState(state)

    @JvmName("assignSeenIds")
    fun setSeenIds(ids: Set<String>) {
        seenIds = ids
    }

    @JvmName("readSeenIds")
    fun getSeenIds(): Set<String> = seenIds

    @JvmName("assignSelectedRow")
    fun setSelectedRow(row: ScopeProvider?) {
        selectedRow = row
    }

    @JvmName("assignHighlightRows")
    internal fun setHighlightRows(highlights: List<ArticleHighlight>) {
        highlightRows = highlights
    }

    // Reader and highlights

    /** The highlights of the open article, as loadHighlightRows last read them. */
    internal val highlights: State<List<ArticleHighlight>> = derivedStateOf { highlightRows }

    /** True while no guarded action runs; the highlight dialogs can be dismissed only then. */
    val isIdle: Boolean get() = !loading

    /** The message line, shown in the highlight dialogs. */
    val error: String get() = messageLine

    /**
     * Opens [row]'s retained article at its saved place. A row with no retained source, or one that fails to
     * open, is unavailable; downloading it again opens it with a refresh.
     */
    private suspend fun openArticle(activeSession: ColophonSession, row: SavedRow, refresh: Boolean): ScopeProvider {
        return try {
            val content = retry { store.openRow(activeSession, row, refresh) }
                ?: return UnavailableState(row, "This article is not downloaded yet.", true)
            Article(row, content, retry { libraryClient(activeSession).findPassage(content) })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            UnavailableState(row, "Could not open this article.", true)
        }
    }

    /** Leaves the reader; the place it was left at is saved at once. */
    fun closeReader() {
        pendingJob?.cancel()
        detach()
    }

    /** Queues [passage] as the reading place of [content]; it is saved when the reader rests on it for 5 seconds. */
    fun rememberPlace(content: RetainedArticle, passage: Passage) {
        pendingPlace = content to ReadingPlace(passage.id, 0)
        pendingJob?.cancel()
        pendingJob = viewModelScope.launch { savePlaceAfterDelay() }
    }

    /** Loads the highlights of [content] after any action under way; returns the status line ("" once loaded). */
    suspend fun loadHighlights(activeSession: ColophonSession, content: RetainedArticle): String {
        val status = mutableStateOf("")
        mutex.withLock { HighlightsLoader(this, activeSession, content, status).load() }
        return status.value
    }

    /** Creates a highlight of [content] at [anchor] with [note]. */
    internal fun saveHighlight(content: RetainedArticle, anchor: HighlightAnchor, note: String) {
        val activeSession = session ?: return
        launchAction(HighlightCreator(this, activeSession, content, anchor, note))
    }

    /** Gives [version] of [highlight] the note [note], or deletes the highlight when [note] is null. */
    internal fun changeHighlight(content: RetainedArticle, highlight: ArticleHighlight, version: HighlightVersion, note: String?) {
        val activeSession = session ?: return
        launchAction(HighlightChangeAction(this, activeSession, content, highlight, version, note ?: version.note, note == null))
    }

    // Suspend functions the continuation frames resume

    /** Saves the queued reading place (SavePendingPlaceContinuation): drainPending. */
    suspend fun savePendingPlace(activeSession: ColophonSession, force: Boolean) = drainPending(activeSession, force)

    /** Loads the highlights of the open article (StateContinuation): loadHighlightRows. */
    suspend fun loadArticleHighlights(activeSession: ColophonSession, article: RetainedArticle) = loadHighlightRows(activeSession, article)

    /** Loads the rows of a shelf at a revision (ShelfLoadContinuation): loadShelf. */
    @JvmName("load")
    suspend fun load(activeSession: ColophonSession, source: ShelfType, revision: ULong?) =
        loadShelf(activeSession, source, revision)

    /** Runs the block again after a stale revision (SuspendContinuation): retry. */
    suspend fun <T> runBlock(block: suspend () -> T): T = retry(block)

    companion object {
        /** Saves a shared row into the library (ImportRowContinuation): saveRow. */
        @JvmStatic
        suspend fun importRow(owner: ShareInboxViewModel, activeSession: ColophonSession, row: SavedRow) =
            owner.saveRow(activeSession, row)
    }

    // Second share-inbox import path and settings

    /** Runs a highlight step (HighlightChangeAction, HighlightCreator) again after a stale revision. */
    suspend fun retryOnStaleRevision(action: ButtonActionLambda) = retry { action.run() }

    /** The pairing started for the join screen, or null (ConfirmPairingContinuation). */
    fun currentPairing(): AccountPairing? = pairing

    /** Marks the pairing confirmed, as [confirmPairing] does (ConfirmPairingContinuation). */
    fun openPairing(open: Boolean) {
        pairingOpen = open
    }

    /** Confirms [pairing] with the library code both devices compare (ConfirmPairingContinuation). */
    fun confirmPairing(pairing: AccountPairing) = pairing.confirm(pairingCode())

    /** The open session, as SessionUnlockCoroutine reads it. */
    val theSession: ColophonSession? get() = session
}
