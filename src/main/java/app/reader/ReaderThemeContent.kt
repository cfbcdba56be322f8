package app.reader

import androidx.compose.ui.Modifier
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import app.theme.SchemeAdapter
import app.theme.ThemedContent

internal class ReaderThemeContent(
    private val isDark: Boolean,
    private val colors: ColorScheme,
    private val typography: Modifier,
    private val content: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The same ColorScheme fills both SchemeAdapter arguments, so both receive identical
        // colors.
        val schemes = SchemeAdapter(colors, colors)
        ThemedContent(null, isDark, null, schemes, false, ThemeBody(typography, colors, content, 2))
    }
}
