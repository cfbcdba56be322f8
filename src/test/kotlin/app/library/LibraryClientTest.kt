/*
 * Runs one device session through the library jobs in the order a reader meets them: capture a
 * link, save its page, list and open the row, keep a reading place, move the row to another shelf,
 * then create, edit and delete a highlight. Each step reads back, through SavedLibrary or the
 * library client, what the step before it wrote, so the steps must run in this order within one
 * session. deviceSession builds the session that the other test files also use.
 */
package app.library

import app.invite.HighlightAnchor
import app.invite.ItemOperation
import app.invite.ReadingPlace
import app.invite.SavedLibrary
import app.invite.ShelfType
import app.invite.finalSave
import com.jallaza.colophon.session.AsyncKeyProvider
import com.jallaza.colophon.session.ColophonSession
import com.jallaza.colophon.session.HomeConfiguration
import com.jallaza.colophon.session.SessionConfiguration
import com.jallaza.colophon.session.SessionPhase
import com.jallaza.colophon.session.SoftwareKeys
import kotlinx.coroutines.runBlocking
import org.jallaza.colophon.session.AndroidSession
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The reader's library jobs through the library client, over the engine stand-in (-Dcolophon.ffi). */
@RunWith(RobolectricTestRunner::class)
class LibraryClientTest {
    /**
     * One passage entry of the saved metadata: level 1 for the heading, 0 for body text.
     */
    private fun passage(id: String, text: String, level: Int) = JSONObject().put("id", id).put("text", text).put("level", level)

    @Test
    fun aSavedArticleIsListedOpenedItsPlaceAndShelfKeptAndHighlighted() = runBlocking<Unit> {
        val session = deviceSession("library-1", "https://home.example")
        try {
            // The session is restored before it is created, and the phase is asserted as Ready
            // only after create.
            session.restore()
            session.create()
            assertEquals(SessionPhase.Ready, session.phase)
            libraryClient(session).captureLink("item-1", "https://example.org/a", "A page")
            val metadata = JSONObject().put("title", "A page").put("author", JSONObject.NULL).put(
                "passages",
                JSONArray().put(passage("p1", "A heading", 1)).put(passage("p2", "Second passage, read on.", 0)),
            )
            // The trailing lambda always answers true. The HTML and the JSON metadata are passed
            // as raw bytes.
            finalSave(session, "item-1", "src-1", "https://example.org/a", "2026-12-16T20:00:00Z",
                "<html><h1>A heading</h1></html>".toByteArray(), metadata.toString().toByteArray()) { true }

            // Save and list: the row is on the Unread shelf with its source retained.
            val row = SavedLibrary.loadRows(session, ShelfType.Unread).single()
            // site is expected to be the host of the captured URL. retained is expected to be true
            // once finalSave has stored the page.
            assertEquals(listOf("item-1", "A page", "example.org", "https://example.org/a", "true"),
                listOf(row.id, row.title, row.site, row.url, row.retained.toString()))
            // openRow's result is nullable, so requireNotNull turns a failed open into a test
            // failure.
            val article = requireNotNull(SavedLibrary.openRow(session, row, false))
            assertEquals(listOf("p1", "p2"), article.passages.map { it.id })
            assertEquals("A page", article.title)

            // Read position: saved, found again, and the row counts as seen.
            SavedLibrary.savePlace(session, article, ReadingPlace("p2", 7), false)
            // The place is read back through the library client rather than SavedLibrary: passage
            // p2 at offset 7.
            assertEquals(ReadingPlace("p2", 7), libraryClient(session).findPassage(article))
            assertEquals(setOf("item-1"), SavedLibrary.seenIds(session, listOf(row)))

            // A row action moves it to another shelf.
            val current = SavedLibrary.loadRows(session, ShelfType.Unread).single()
            // The row is loaded again just before the action, and setState is given that current
            // row.
            libraryClient(session).setState(current, ItemOperation.MarkRead)
            // After MarkRead, Unread is empty and the same id is listed under Read.
            assertEquals(emptyList<Any>(), SavedLibrary.loadRows(session, ShelfType.Unread))
            assertEquals("item-1", SavedLibrary.loadRows(session, ShelfType.Read).single().id)

            // A highlight: made, listed with its note, edited (its one head revised), deleted.
            libraryClient(session).createAnnotation(article, "thread-1", emptyList(), "create", HighlightAnchor("p2", 0, 6, "Second"), "first note")
            val made = SavedLibrary.loadArticle(session, article).single()
            assertEquals(listOf("Second", "first note", "true"), listOf(made.versions.single().anchor.quote, made.versions.single().note, made.isComplete().toString()))
            // An edit passes the thread and heads of the highlight it revises. In "Second passage,
            // read on.", start 7 with length 7 covers exactly "passage".
            libraryClient(session).createAnnotation(article, made.thread, made.heads, "edit", HighlightAnchor("p2", 7, 7, "passage"), "second note")
            val edited = SavedLibrary.loadArticle(session, article).single()
            assertEquals(listOf("passage", "second note"), listOf(edited.versions.single().anchor.quote, edited.versions.single().note))
            // The edit replaces the head, so the heads read back differ from those of the first
            // version.
            assertTrue(edited.heads != made.heads)
            // The delete passes the latest heads and anchor; afterwards the article has no
            // highlights.
            libraryClient(session).createAnnotation(article, edited.thread, edited.heads, "delete", edited.versions.single().anchor, "")
            assertEquals(emptyList<Any>(), SavedLibrary.loadArticle(session, article))
        } finally {
            session.close()
        }
    }
}

/** A library session kept in this device's files as the app keeps its sessions (AndroidSession), owned by [owner]. */
internal fun deviceSession(name: String, home: String, owner: AsyncKeyProvider = SoftwareKeys()): ColophonSession {
    val context = RuntimeEnvironment.getApplication()
    // The medium and the private directory are both chosen by name. keys always gets a new
    // SoftwareKeys, separate from owner, which only serves as the recovery provider.
    return ColophonSession(
        SessionConfiguration(
            app = "Tawny on Android", streams = listOf("reading.saved"),
            medium = AndroidSession.medium(context, name), privateStorage = AndroidSession.privateDirectory(context, name),
            keys = SoftwareKeys(), recoveryProvider = owner,
            deviceSecrets = AndroidSession.deviceSecrets(context), homes = listOf(HomeConfiguration(home)),
        ),
    )
}
