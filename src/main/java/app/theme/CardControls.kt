package app.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** What lies under a card's content: nothing of its own, or a faint fill. */
enum class CardSurface(val fillAlpha: Float) { plain(0f), tinted(0.06f) }

/** Text colours derived from the content colour the theme provides. */
object TextColors {
    val primary: Color @Composable @ReadOnlyComposable get() = LocalContentColor.current
    val secondary: Color @Composable @ReadOnlyComposable get() = LocalContentColor.current.copy(alpha = 0.6f)
}

/** The colours of the reader's text: primary and secondary text, and the accent of labels. */
object ReaderColors {
    val primary: Color @Composable @ReadOnlyComposable get() = TextColors.primary
    val secondary: Color @Composable @ReadOnlyComposable get() = TextColors.secondary
    val accent: Color @Composable @ReadOnlyComposable get() = TextColors.primary.copy(alpha = 0.8f)
}

/** The colour content is set in on this colour set: its primary text colour. */
val TypecaseColors.foreground: Color get() = Color(primary.toULong())

/** The colours of an [ArticleHeader]: heading, subheading and caption, and the icon. */
data class HeaderColors(val primary: Color, val secondary: Color, val icon: Color)

object CardControls {
    /** The card body: [content] on [surface], opened by a tap anywhere. */
    @Composable
    fun pressableCard(onClick: () -> Unit, surface: CardSurface, modifier: Modifier, content: @Composable () -> Unit) {
        Box(
            modifier.background(LocalContentColor.current.copy(alpha = surface.fillAlpha)).clickable(onClick = onClick),
        ) {
            content()
        }
    }

    /** A card's action: a [CapsuleButton] with [icon] and [label]. */
    @Composable
    fun actionButton(label: String, onClick: () -> Unit, modifier: Modifier, icon: ImageVector, description: String) {
        CapsuleButton(label, onClick, modifier, icon, null, false, false, description)
    }
}
