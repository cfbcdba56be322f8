package app.reader

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Button labels the reader's dialogs share. */
object ReaderComposables {
    /** Confirms the highlight editor. */
    val saveButtonContent: @Composable RowScope.() -> Unit = { Text("Save") }
}
