/*
 * Renders ArticleCard and ArticleHeader inside the app theme, then checks their semantics and the
 * colours their text is laid out with. Themed wraps each case in ThemedContent with a default
 * Theme and the default spec, and textColor reads the colour back from the text node's layout
 * result. The first case flips a state-backed dark flag after its light checks, so the same
 * composition is drawn again in the dark palette. The second case sets the high text contrast
 * secure setting before setContent, so the colours the theme provides come from that setting.
 */
package app.theme

import android.content.Context
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArticleCardTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Both cases use this cover, and its title and host are the texts the cases look up.
     */
    private val cover = CoverSpec("a1", "Tidal Power", "example.org")

    /** The theme as the app sets it: ThemedContent over the app's own palettes. */
    @Composable
    private fun Themed(dark: Boolean, content: @Composable () -> Unit) {
        ThemedContent(Theme(), dark, null, ThemeDefaults.defaultSpec, false, content)
    }

    /**
     * Invoking GetTextLayoutResult fills the list; single() fails if the node reports no layout or
     * several. The colour is taken from the style the text was laid out with, so any theme default
     * has already been applied.
     */
    private fun SemanticsNodeInteraction.textColor(): Color {
        val results = mutableListOf<TextLayoutResult>()
        fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!.invoke(results)
        return results.single().layoutInput.style.color
    }

    @Test
    fun cardShowsTheSavedArticleInLightAndDark() {
        var opened = 0
        // State-backed, so setting dark = true later recomposes the themed content in place.
        var dark by mutableStateOf(false)
        compose.setContent {
            Themed(dark) {
                ArticleCard(
                    Modifier, arrayListOf(), { opened++ }, Modifier, "Tidal Power", "example.org", "40% read",
                    "Open article", 0.4, false, cover, ContentPalette(emptyList()), null, {}, Modifier, "Read on",
                ).invoke(currentComposer, 0)
            }
        }
        // Clicking the card runs its open lambda once, which the count of 1 confirms.
        compose.onNodeWithContentDescription("Continue reading, Tidal Power, example.org")
            .assert(SemanticsMatcher.expectValue(SemanticsProperties.StateDescription, "40% read"))
            .performClick()
        assertEquals(1, opened)
        // Without a label of its own the action takes the card's string resource.
        compose.onNodeWithContentDescription("Read on").assert(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
        assertEquals("Read", ApplicationProvider.getApplicationContext<Context>().getString(0x7f0d00a6))
        // The footer is secondary text: the theme's text colour at 60 %, black on light, white on dark.
        assertEquals(Color.Black.copy(alpha = 0.6f), compose.onNodeWithText("40% read").textColor())
        // waitForIdle lets the recomposition in the dark palette finish before the footer colour
        // is read again.
        dark = true
        compose.waitForIdle()
        assertEquals(Color.White.copy(alpha = 0.6f), compose.onNodeWithText("40% read").textColor())
    }

    @Test
    fun headerShowsTitleAndThemeColoursUnderHighContrast() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Written before setContent, so the setting is already there when the theme first builds
        // its colours.
        Settings.Secure.putInt(context.contentResolver, "high_text_contrast_enabled", 1)
        var provided: TypecaseColors? = null
        compose.setContent {
            Themed(false) {
                // The cast fails if the theme provides a colours object of any other type.
                val colors = InkDefaults.colorsLocal.current as TypecaseColors
                provided = colors
                // primary, secondary and stroke are stored as Long values and become Colors
                // through their unsigned bits. The stroke check below goes the other way, through
                // Color.value.toLong().
                val header = HeaderColors(Color(colors.primary.toULong()), Color(colors.secondary.toULong()), Color(colors.stroke.toULong()))
                ArticleHeader(
                    false, cover, null, header, "Tidal Power", colors.primary, "Harnessing the sea", "example.org",
                    "12 min", 0.4, colors.primary,
                ).invoke(currentComposer, 0)
            }
        }
        // Increased contrast takes the strong stroke: 50 % black instead of the light grey separator.
        assertEquals(Color.Black.copy(alpha = 0.5f).value.toLong(), provided!!.stroke)
        assertEquals(Color.Black, compose.onNodeWithText("Tidal Power").textColor())
        assertEquals(Color.Black, compose.onNodeWithText("Harnessing the sea").textColor())
        // The host line uses the theme's secondary colour, while the title and subtitle above are
        // plain black in the light theme.
        assertEquals(Color(provided!!.secondary.toULong()), compose.onNodeWithText("example.org").textColor())
        compose.onNodeWithText("12 min").assertExists()
    }
}
