package app.reader

import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.jallaza.colophon.session.ColophonSession
import com.jallaza.colophon.session.HomeConfiguration
import com.jallaza.colophon.session.SessionConfiguration
import com.jallaza.colophon.session.SoftwareKeys
import kotlinx.coroutines.runBlocking
import org.jallaza.colophon.session.AndroidSession
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The shelves over the engine stand-in (-Dcolophon.ffi): a link saved from the shelf screen shows on Unread. */
@RunWith(RobolectricTestRunner::class)
class ShelfScreenTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun aSavedLinkAppearsOnTheUnreadShelf() {
        val context = RuntimeEnvironment.getApplication()
        val session = ColophonSession(
            SessionConfiguration(
                app = "Tawny on Android", streams = listOf("reading.saved"),
                medium = AndroidSession.medium(context, "library-1"),
                privateStorage = AndroidSession.privateDirectory(context, "library-1"),
                keys = SoftwareKeys(), recoveryProvider = SoftwareKeys(),
                deviceSecrets = AndroidSession.deviceSecrets(context), homes = listOf(HomeConfiguration("https://home.example")),
            ),
        )
        runBlocking { session.restore(); session.create() }
        val model = ShareInboxViewModel(context)
        model.session = session
        model.autoSync.value = false
        model.retry()
        compose.setContent { LibraryScreens.shelfScreen(session, session.state.collectAsState().value, model) }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Nothing saved yet.").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("Save a link").performClick()
        compose.onNodeWithText("Link").performTextInput("https://example.org/a")
        compose.onNodeWithText("Save").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("example.org").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Save a link").assertExists()
        session.close()
    }
}
