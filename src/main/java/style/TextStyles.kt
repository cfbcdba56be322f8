package style

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.theme.TextRole
import app.typography.readerTextStyle

object TextStyles {
    /** The reading style of [role] in [weight] and [family]: [readerTextStyle]. */
    @Composable
    fun styled(role: TextRole, weight: FontWeight?, family: FontFamily?): TextStyle = readerTextStyle(role, weight, family)
}
