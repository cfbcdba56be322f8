package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import app.text.TypesetText
import app.theme.HeadingLevel
import app.theme.ReadingTypeface

/** A passage set in the reading typeface: [TypesetText]. */
@Composable
fun ActionTile(
    text: AnnotatedString,
    modifier: Modifier,
    level: HeadingLevel,
    size: Float,
    fixedSize: Boolean,
    color: Long,
    typeface: ReadingTypeface,
    dimmed: Boolean,
) {
    TypesetText(text, modifier, level, size, fixedSize, color, typeface, dimmed)
}
