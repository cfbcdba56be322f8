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
    private val session = deviceSession("library-1", "https://home.example")

    private fun showShelves() {
        val model = ShareInboxViewModel(context)
        model.session = session
        model.autoSync.value = false
        model.retry()
        compose.setContent { LibraryScreens.shelfScreen(session, session.state.collectAsState().value, model) }
    }

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @After
    fun close() = session.close()

    @Test
    fun aSavedLinkAppearsOnTheUnreadShelf() {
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
        runBlocking { session.restore(); session.create(); libraryClient(session).captureLink("item-1", "https://example.org/a", "A page") }
        showShelves()
        waitForText("A page")
        compose.onNodeWithContentDescription("Actions for A page").performClick()
        compose.onNodeWithText("Mark read").performClick()
        waitForText("Nothing saved yet.")
        compose.onNodeWithText("Read").performClick()
        waitForText("A page")
    }
}
