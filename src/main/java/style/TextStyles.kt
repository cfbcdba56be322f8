package style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.theme.TextRole
import app.typography.readerTextStyle

object TextStyles {
    /** The reading style of [role] in [weight] and [family]: [readerTextStyle]. */
    @Composable
    fun styled(role: TextRole, weight: FontWeight?, family: FontFamily?): TextStyle = readerTextStyle(role, weight, family)

    /** [styled] in its compiled form, read at [composer]'s place, for the compiled label lambdas. */
    @JvmName("styledAt")
    @Suppress("UNCHECKED_CAST")
    fun styled(role: TextRole, weight: FontWeight?, family: FontFamily?, composer: Composer, changed: Int): TextStyle {
        val read: @Composable () -> TextStyle = { styled(role, weight, family) }
        return (read as (Composer, Int) -> TextStyle).invoke(composer, changed)
    }
}
