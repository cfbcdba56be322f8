/*
 * Drives the reader screen in Compose under Robolectric. Before each test, a fresh library gets
 * one saved article of forty passages, which is opened through ShareInboxViewModel. The tests then
 * check the reading place kept on close, saving, editing and deleting a highlight, downloading a
 * row whose page was missing, and an appearance choice that survives reopening. The view-model's
 * work only advances when the main looper is idled, so every wait goes through await.
 */
package app.reader

import app.library.deviceSession
import android.content.Context
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelStore
import app.invite.ReadingPlace
import app.invite.SavedLibrary
import app.invite.ShelfType
import app.invite.finalSave
import app.library.libraryClient
import com.jallaza.colophon.session.ColophonSession
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The article reader over the engine stand-in (-Dcolophon.ffi): a saved article opened through the view-model. */
@RunWith(RobolectricTestRunner::class)
class ReaderScreenTest {
    @get:Rule
    val compose = createComposeRule()

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var session: ColophonSession
    private lateinit var model: ShareInboxViewModel
    private val models = ViewModelStore()
    // Bumped to compose the reader afresh, as when it is opened again.
    private val opening = mutableIntStateOf(0)

    // Each test opens its own library.
    private val library = "reader-" + System.nanoTime()

    private fun passage(id: String, text: String, level: Int) = JSONObject().put("id", id).put("text", text).put("level", level)

    @Before
    fun openReader() = runBlocking {
        session = deviceSession(library, "https://home.example")
        session.restore()
        session.create()
        libraryClient(session).captureLink("item-1", "https://example.org/a", "A page")
        // Passages p3 to p40 make the article long enough that the list has to scroll to reach
        // later indices.
        val metadata = JSONObject().put("title", "A page").put("author", JSONObject.NULL).put(
            "passages",
            JSONArray().put(passage("p1", "A heading", 1)).put(passage("p2", "Second passage, read on.", 0)).also { passages ->
                (3..40).forEach { passages.put(passage("p$it", "Passage $it.", 0)) }
            },
        )
        finalSave(session, "item-1", "src-1", "https://example.org/a", "2026-12-16T20:00:00Z",
            "<html><h1>A heading</h1></html>".toByteArray(), metadata.toString().toByteArray()) { true }
        // The model is put into models, so the store's clear in close tears it down.
        model = ShareInboxViewModel(context)
        models.put("reader", model)
        // The library is already open: the start path (with no session yet to sync) only makes it available.
        model.autoSync.value = false
        model.retry()
        model.session = session
        // Selecting the Unread row starts loading; the composed screen shows whatever selectedItem
        // holds at each moment.
        model.selectRow(SavedLibrary.loadRows(session, ShelfType.Unread).single(), false)
        // session.state is collected as Compose state, so the overlay recomposes as the session
        // changes. key(opening) discards the overlay's remembered state whenever opening changes.
        compose.setContent {
            val state = session.state.collectAsState().value
            key(opening.intValue) { model.selectedItem?.let { showReaderOverlay(it, session, state, model) } }
        }
        // Loading finishes asynchronously, so the test waits for it to leave LoadingState and then
        // requires an Article rather than any other outcome.
        await { model.selectedItem !is LoadingState }
        assertTrue("opened: ${model.selectedItem}", model.selectedItem is Article)
    }

    // The view-model's coroutines resume on the main looper, which only runs when idled.
    private fun await(condition: () -> Boolean) = compose.waitUntil(20_000) { ShadowLooper.idleMainLooper(); condition() }

    // Clearing the model stops its work and closes the session, as when the activity finishes.
    @After
    fun close() = models.clear()

    @Test
    fun openedArticleShowsItsPassagesAndKeepsThePlaceItIsClosedAt() {
        // Both passages and the browser action are visible right after opening.
        compose.onNodeWithText("A heading").assertExists()
        compose.onNodeWithText("Second passage, read on.").assertExists()
        compose.onNodeWithText("Open in browser").assertExists()
        // Item 0 is the leading spacer, so item 5 is the fifth passage.
        compose.onNodeWithTag("reader.article").performScrollToIndex(5)
        val article = (model.selectedItem as Article).content
        model.closeReader()
        // Scrolling to index 5 puts p5 first, so the place saved on close is p5 at offset 0. The
        // condition is checked again after each looper idle until it holds, or waitUntil gives up
        // after 20 seconds.
        await { model.selectedItem == null && runBlocking { libraryClient(session).findPassage(article) } == ReadingPlace("p5", 0) }
    }

    @Test
    fun highlightSavedIsListedEditedAndDeleted() {
        // A click on a passage, then choosing its whole text, sets the selection range.
        compose.onNodeWithText("Second passage, read on.").performClick()
        compose.onNodeWithText("Select whole passage").performClick()
        // The note after the selection: the passage field gives up its focus, and the range chosen stays.
        compose.onNode(hasSetTextAction() and hasText("Note")).performTextInput("Worth keeping")
        // Save must be enabled once a range and a note are in place. After the click, the test
        // waits for the model to go idle and show no error.
        compose.onNodeWithText("Save").assertIsEnabled().performClick()
        await { model.isIdle }
        assertEquals("", model.error)
        // The highlights list fills in asynchronously, so its size is awaited separately from the
        // model going idle.
        await { model.highlights.value.size == 1 }
        // The quote is the passage's full text because the whole passage was selected.
        assertEquals("Second passage, read on.", model.highlights.value.single().versions.single().anchor.quote)
        // The toggle's label carries the number of highlights.
        compose.onNodeWithText("Highlights (1)").performClick()
        compose.onNodeWithText("Edit").performClick()
        compose.onNode(hasSetTextAction() and hasText("Worth keeping")).performTextReplacement("Kept")
        compose.onNodeWithText("Save").performClick()
        // The edit only counts as saved once the single version's note reads "Kept".
        await { model.highlights.value.singleOrNull()?.versions?.singleOrNull()?.note == "Kept" }
        compose.onNodeWithText("Kept").assertExists()
        compose.onNodeWithText("Delete").performClick()
        compose.onNodeWithText("Delete highlight?").assertExists()
        // "Delete" is clicked twice: first the highlight's action, then the confirming button of
        // the dialog that asks the question.
        compose.onNodeWithText("Delete").performClick()
        await { model.highlights.value.isEmpty() }
    }

    @Test
    fun rowWithoutItsPageOffersADownloadThatOpensIt() {
        // item-2 is captured with no saved page, so selecting it leads to UnavailableState.
        runBlocking { libraryClient(session).captureLink("item-2", "https://example.org/b", "B page") }
        model.selectRow(runBlocking { SavedLibrary.loadRows(session, ShelfType.Unread) }.single { it.id == "item-2" }, false)
        await { model.selectedItem is UnavailableState }
        compose.onNodeWithText("This article is not downloaded yet.").assertExists()
        // The page arrives (as a sync brings it); the download opens it.
        runBlocking {
            // An empty HTML body is enough here, because the test then looks only for b1's text
            // from the metadata.
            finalSave(session, "item-2", "src-2", "https://example.org/b", "2026-12-16T20:00:00Z", ByteArray(0),
                JSONObject().put("title", "B page").put("passages", JSONArray().put(passage("b1", "B passage", 0))).toString().toByteArray()) { true }
        }
        // With the page now stored, Download leads to an Article that shows b1's text.
        compose.onNodeWithText("Download").performClick()
        await { model.selectedItem is Article }
        compose.onNodeWithText("B passage").assertExists()
    }

    @Test
    fun appearanceChoiceIsStoredAndShownAgain() {
        compose.onNodeWithTag("tawny.reader.themes").performClick()
        compose.onNodeWithTag("reader.theme.Sepia").performClick()
        compose.onNodeWithTag("reader.spacing.Relaxed").performClick()
        // The choices are stored by name in the reader-appearance preferences, under the keys
        // theme and spacing.
        val stored = context.getSharedPreferences("reader-appearance", Context.MODE_PRIVATE)
        assertEquals(listOf("Sepia", "Relaxed"), listOf(stored.getString("theme", null), stored.getString("spacing", null)))
        // Bumping opening recomposes the overlay from scratch, so the selection shown next comes
        // from storage rather than from remembered state.
        opening.intValue++
        compose.onNodeWithTag("tawny.reader.themes").performClick()
        // Sepia shows as selected again after the reopen.
        compose.onNodeWithTag("reader.theme.Sepia").assertIsSelected()
    }
}
