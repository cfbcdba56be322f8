package app.reader

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Button labels the reader's dialogs share. */
object ReaderComposables {
    /** Confirms the highlight editor. */
    val saveButtonContent: @Composable RowScope.() -> Unit = { Text("Save") }

    /** Gives the waiting shared links this library (SettingsScreenContent kind 1, the view model's confirm). */
    val addLinksButtonContent: @Composable RowScope.() -> Unit = { Text("Add links") }

    /** Confirms a dialog through the callback it was given (SettingsScreenContent kind 2). */
    val confirmButtonContent: @Composable RowScope.() -> Unit = { Text("Confirm") }
}
