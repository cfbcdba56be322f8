/*
 * Compose UI tests of MainActivity under Robolectric. A fresh run must open on the join screen.
 * The other tests build a device session themselves, wait for the join screen, then set it on the
 * activity's view model as a completed join would. They then drive logout and retry, and links
 * shared in from another app.
 */
package org.jallaza.tawny.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.library.deviceSession
import app.library.libraryClient
import app.reader.ArticleFetcherTest
import com.jallaza.colophon.session.ColophonSession
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Polls for up to ten seconds until some node shows exactly `text`; `waitUntil` fails the test
     * on timeout.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** The app with [session] open, as after a join, once it has shown the join screen of a fresh run. */
    private fun openLibrary(session: ColophonSession) {
        // Waiting for the join screen first means the session is set after the activity's own
        // start-up, not raced by it.
        waitForText("Use passkey")
        // The view model is changed on the UI thread, where Compose reads it.
        compose.runOnUiThread { compose.activity.viewModel.session = session }
    }

    @Test
    fun withNoLibraryJoinedTheAppOpensOnTheJoinScreen() {
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Use passkey").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Invite link or code from your other device").assertExists()
        // The "Code" tab switches the join screen to pairing by code.
        compose.onNodeWithText("Code").performClick()
        compose.onNodeWithText("Pair by code").assertExists()
    }

    @Test
    fun logoutLocksTheLibraryUntilRetryEvenAcrossASyncPass() {
        val session = deviceSession("library-1", "https://home.example")
        // The session is restored before `create`, and one link is captured so the shelf has
        // something to show.
        runBlocking { session.restore(); session.create(); libraryClient(session).captureLink("item-1", "https://example.org/a", "A page") }
        openLibrary(session)
        waitForText("A page")
        compose.onNodeWithContentDescription("Shelf actions").performClick()
        compose.onNodeWithText("Logout").performClick()
        waitForText("Library locked")
        // A sync pass while locked must not reopen the library.
        runBlocking { session.syncNow() }
        compose.onNodeWithText("Library locked").assertExists()
        // Only Retry brings the shelf back.
        compose.onNodeWithText("Retry").performClick()
        waitForText("A page")
        session.close()
    }

    @Test
    fun aLinkSharedToTheAppIsSavedToTheOpenLibraryOnceAdded() {
        // The page comes from ArticleFetcherTest's HTTPS server (started here, where the sandbox's TLS provider serves
        // it); the capture stand-in reads it.
        ArticleFetcherTest.startServer()
        // Names the capture class before the session is opened and the link added.
        System.setProperty("tawny.reader.native", "org.jallaza.tawny.app.ReaderCaptureStandIn")
        val session = deviceSession("library-2", "https://home.example")
        runBlocking { session.restore(); session.create() }
        openLibrary(session)
        waitForText("Nothing saved yet.")
        // Plain words with no link are rejected with a message and nothing is saved.
        compose.activityRule.scenario.share("just some words", null)
        waitForText("Only a link to a web page (http or https) can be saved.")
        // The second share offers a link, with the title passed as its subject.
        compose.activityRule.scenario.share("https://pages.example.org/article", "Tide tables")
        waitForText("Add links")
        compose.onNodeWithText("Add links").performClick()
        // Saved with its page, the article opens in the reader.
        waitForText("Twice a day.")
        session.close()
        ArticleFetcherTest.stopServer()
    }
}
