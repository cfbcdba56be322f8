package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** The app's theme around the whole screen. */
@Composable
fun AppTheme(content: @Composable () -> Unit) = MaterialTheme(content = content)
