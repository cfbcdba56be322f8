package app.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** What a glass pill sits on. */
enum class PaperType { adaptive, imagery, paper, dark }

/** The colours a glass pill is resolved from, for the surface it sits on. */
data class GlassColors(
    val isDark: Boolean,
    val onImagery: Boolean,
    val background: Color,
    val surface: Color,
    val paperColor: Color,
    val paperBorder: Color,
    val border: Color,
    val darkFill: Color,
    val ink: Color,
)

/** Light mode off imagery unless a screen provides otherwise. */
val LocalGlassColors = staticCompositionLocalOf {
    GlassColors(
        isDark = false,
        onImagery = false,
        background = Color.White.copy(alpha = 0.8f),
        surface = Color(0xFFF2F2F7),
        paperColor = Color(0xFFFBF8F1),
        paperBorder = Color.Black.copy(alpha = 0.1f),
        border = Color.Black.copy(alpha = 0.1f),
        darkFill = Color(0xFF1C1C1E).copy(alpha = 0.72f),
        ink = Color.Black,
    )
}

/** A [GlassStyle] from Compose colours and a Dp rim width. */
fun GlassStyle(fill: Color, rim: Color, rimWidth: Dp, lift: Boolean, content: Color): GlassStyle =
    GlassStyle(fill.value.toLong(), rim.value.toLong(), rimWidth.value, lift, content.value.toLong())

/** Sizes of a card's shadow. */
object ShadowMetrics {
    /** How far the blur spreads past the card's edge. */
    val spread = 6.dp
}

/** The shadow's drop below a card. */
object Elevation {
    val shadowRadius = 4.dp
}
