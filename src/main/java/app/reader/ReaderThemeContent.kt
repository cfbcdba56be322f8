package app.reader

import androidx.compose.ui.Modifier
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import app.theme.SchemeAdapter
import app.theme.ThemedContent

internal class ReaderThemeContent(
    private val isDark: Boolean,
    private val colors: ColorScheme,
    private val modifier: Modifier,
    private val content: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The same ColorScheme fills both SchemeAdapter arguments, so both receive identical
        // colors.
        val schemes = SchemeAdapter(colors, colors)
        ThemedContent(null, isDark, null, schemes, false, ThemeBody(modifier, colors, content, 2))
    }
}

/**
 * The reader's page inside [ReaderThemeContent]: [content] on [colors]' surface, in [modifier], as
 * applyAppearanceTheme lays it out. Kind 2 is the only one the reader builds.
 */
internal class ThemeBody(
    private val modifier: Modifier,
    private val colors: ColorScheme,
    private val content: @Composable () -> Unit,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Surface(modifier = modifier, color = colors.surface, content = content)
    }
}
