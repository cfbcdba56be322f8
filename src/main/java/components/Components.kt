package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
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

/** [content] in a small capsule while [on]; nothing while off. */
@Composable
fun ToggleBadge(on: Boolean, content: @Composable () -> Unit) {
    if (on) {
        Box(
            Modifier.background(LocalContentColor.current.copy(alpha = 0.12f), RoundedCornerShape(50))
                .padding(horizontal = 6.dp, vertical = 2.dp),
        ) {
            content()
        }
    }
}
