package theme

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.DesignTokens

object ThemeTokens {
    /** Side padding of a dialog's Cancel button. */
    val cancelPadding = DesignTokens.spacingSmallMedium.dp

    /** The weight Cancel is set in: lighter than the confirming action. */
    val cancelTone = FontWeight.Normal
}
