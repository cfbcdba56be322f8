package app.text

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.theme.HeadingLevel
import app.theme.HeadingLevelStyle
import app.theme.ReadingTypeface
import app.theme.TextRole

/**
 * A passage set in the reading typeface: a heading (bold when the typeface puts weight on
 * headings, sized by its level) or body text, with the typeface's leading.
 *
 * @param size the size; 0 takes the size of the level's role.
 * @param fixedSize the size is in dp, so it does not follow the system font scale.
 * @param color a packed colour; 0 takes the theme's text colour.
 * @param dimmed set in the secondary text colour, at 85 % of the size.
 */
@Composable
fun TypesetText(
    text: AnnotatedString,
    modifier: Modifier,
    level: HeadingLevel,
    size: Float,
    fixedSize: Boolean,
    color: Long,
    typeface: ReadingTypeface,
    dimmed: Boolean,
) {
    val heading = level as? HeadingLevelStyle
    val role = when (heading?.level) {
        null -> TextRole.body
        1 -> TextRole.title
        2 -> TextRole.title2
        3 -> TextRole.title3
        else -> TextRole.headline
    }
    val base = (if (size > 0f) size else role.baseSize) * if (dimmed) 0.85f else 1f
    val fontSize = if (fixedSize) with(LocalDensity.current) { base.dp.toSp() } else base.sp
    val weight = if (heading != null && typeface.headingBold) FontWeight.Bold else FontWeight.Normal
    val face = if (heading != null) typeface.heading else typeface.body
    val ink = if (color != 0L) Color(color.toULong()) else LocalContentColor.current
    Text(
        text,
        if (heading != null) modifier.semantics { heading() } else modifier,
        if (dimmed) ink.copy(alpha = 0.6f) else ink,
        style = face.fontFor(fontSize, weight).copy(lineHeight = (1.2f + typeface.leading).em),
    )
}
