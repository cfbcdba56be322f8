package app.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import app.theme.TextRole
import app.typography.readerTextStyle

/** A section's heading: [text] in capitals, small and bold, in [color]. */
@Composable
fun SectionLabel(text: String, color: Color) {
    Text(text.uppercase(), color = color, style = readerTextStyle(TextRole.caption, FontWeight.SemiBold, null))
}
