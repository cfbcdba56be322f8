package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import app.theme.ThemeDefaults
import app.theme.ThemedContent

/** The app's theme around the whole screen. */
@Composable
fun AppTheme(content: @Composable () -> Unit) =
    ThemedContent(null, isSystemInDarkTheme(), null, ThemeDefaults.defaultSpec, false, content)
