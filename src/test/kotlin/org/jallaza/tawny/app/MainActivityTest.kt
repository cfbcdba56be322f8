package org.jallaza.tawny.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun withNoLibraryJoinedTheAppOpensOnTheJoinScreen() {
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Use passkey").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Invite link or code from your other device").assertExists()
        compose.onNodeWithText("Code").performClick()
        compose.onNodeWithText("Pair by code").assertExists()
    }
}
