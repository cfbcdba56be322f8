/*
 * Drives the shelf screen through Compose checks under Robolectric. Each case first prepares a
 * library through the shared session: it restores, then creates, and sometimes writes rows
 * directly. It then calls showShelves, which hands the session to the view model and renders the
 * screen, and it waits for visible text before acting. The session, model and compose rule are
 * fields, so every case gets fresh ones, and close() shuts the session after each case. Waits poll
 * the semantics tree for up to ten seconds instead of asserting at once.
 */
package app.reader

import app.library.deviceSession
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.library.libraryClient
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasStateDescription
import app.invite.ReadingPlace
import app.invite.SavedLibrary
import app.invite.ShelfType
import app.invite.finalSave
import org.robolectric.shadows.ShadowLooper
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The shelves over the engine stand-in (-Dcolophon.ffi), with the view model holding an open library. */
@RunWith(RobolectricTestRunner::class)
class ShelfScreenTest {
    @get:Rule
    val compose = createComposeRule()

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Shared by the setup calls, the rendered screen and close(), so all of them act on the one
     * library.
     */
    private val session = deviceSession("library-1", "https://home.example")
    private val model = ShareInboxViewModel(context)

    private fun showShelves() {
        // The model gets the session before retry() runs, so the reload that retry starts works on
        // this library; autoSync is switched off before that call as well.
        model.session = session
        model.autoSync.value = false
        model.retry()
        // collectAsState recomposes the screen on each new session state, so rows written after
        // setContent still show up.
        compose.setContent { LibraryScreens.shelfScreen(session, session.state.collectAsState().value, model) }
    }

    /**
     * fetchSemanticsNodes returns an empty list instead of failing, so this polls until a node
     * with exactly this text exists; after 10,000 ms waitUntil throws.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @After
    fun close() = session.close()

    @Test
    fun aSavedLinkAppearsOnTheUnreadShelf() {
        // A new library starts with an empty unread shelf, which the wait for "Nothing saved yet."
        // confirms before any click.
        runBlocking { session.restore(); session.create() }
        showShelves()
        waitForText("Nothing saved yet.")
        compose.onNodeWithText("Save a link").performClick()
        compose.onNodeWithText("Web address").performTextInput("https://example.org/a")
        compose.onNodeWithText("Save").performClick()
        waitForText("example.org")
        compose.onNodeWithText("Save a link").assertExists()
    }

    @Test
    fun aRowMarkedReadMovesToTheReadShelf() {
        // The item is captured before the screen exists, so it is already on the unread shelf at
        // the first render.
        runBlocking { session.restore(); session.create(); libraryClient(session).captureLink("item-1", "https://example.org/a", "A page") }
        showShelves()
        waitForText("A page")
        compose.onNodeWithContentDescription("Actions for A page").performClick()
        compose.onNodeWithText("Mark read").performClick()
        // Once the only row is marked read, the unread shelf is empty again; switching to "Read"
        // then shows it there.
        waitForText("Nothing saved yet.")
        compose.onNodeWithText("Read").performClick()
        waitForText("A page")
    }

    @Test
    fun theFirstStartedRowInShelfOrderIsTheCardToGoOnWith() {
        val rows = runBlocking {
            session.restore(); session.create()
            // Every page gets the same four passages, p1 to p4, all at level 0.
            val passages = JSONArray((1..4).map { JSONObject().put("id", "p$it").put("text", "Passage $it.").put("level", 0) })
            for (n in 1..3) {
                libraryClient(session).captureLink("item-$n", "https://example.org/$n", "Page $n")
                finalSave(session, "item-$n", "src-$n", "https://example.org/$n", "2026-12-16T20:00:00Z", ByteArray(0),
                    JSONObject().put("title", "Page $n").put("passages", passages).toString().toByteArray()) { true }
            }
            // The second and third rows of the shelf are started, the second at its third passage of four.
            SavedLibrary.loadRows(session, ShelfType.Unread).also { rows ->
                rows.drop(1).forEach { SavedLibrary.savePlace(session, SavedLibrary.openRow(session, it, false)!!, ReadingPlace("p3", 0), true) }
            }
        }
        showShelves()
        // The card's description joins its title and host, here the second row's title and
        // "example.org".
        val card = hasContentDescription("Continue reading, ${rows[1].title}, example.org")
        // A place at "p3" is the third of four passages, so progress is 2 / 4 = 50%, which the
        // card reports as its state description.
        compose.waitUntil(10_000) { compose.onAllNodes(card and hasStateDescription("50%")).fetchSemanticsNodes().isNotEmpty() }
        // Not listed again: the third row alone is under "Keep reading".
        compose.onAllNodesWithText(rows[1].title).assertCountEquals(0)
        compose.onNodeWithText("Keep reading").assertExists()
        compose.onNodeWithText(rows[2].title).assertExists()
        compose.onNode(card).performClick()
        // idleMainLooper runs work posted to the main thread, so the click can reach the model;
        // the loop ends when the selected item is an Article holding the second row.
        compose.waitUntil(10_000) { ShadowLooper.idleMainLooper(); (model.selectedItem as? Article)?.row?.id == rows[1].id }
    }
}
