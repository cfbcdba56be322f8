package app.reader

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.invite.ShelfType

internal class ReaderMenuContent(
    private val filter: ShelfType,
    private val onAction: (ShelfType) -> Unit,
    private val readState: MutableState<Boolean>,
    private val archiveState: MutableState<Boolean>
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // Every item sets readState to false before acting.
        if (filter == ShelfType.Unread) {
            DropdownMenuItem(
                text = { Text("Mark all read") },
                onClick = {
                    readState.value = false
                    onAction(ShelfType.Read)
                }
            )
        }
        if (filter == ShelfType.Read) {
            DropdownMenuItem(
                text = { Text("Mark all unread") },
                onClick = {
                    readState.value = false
                    onAction(ShelfType.Unread)
                }
            )
        }
        // This if/else is independent of the two checks above, so the Unread and Read shelves show
        // their mark item and Archive.
        if (filter == ShelfType.Archive) {
            // Unarchiving always moves items to Unread, not back to any earlier shelf.
            DropdownMenuItem(
                text = { Text("Unarchive") },
                onClick = {
                    readState.value = false
                    onAction(ShelfType.Unread)
                }
            )
        } else {
            DropdownMenuItem(
                text = { Text("Archive") },
                onClick = {
                    readState.value = false
                    onAction(ShelfType.Archive)
                }
            )
        }
        // Logout bypasses onAction; it only clears readState and sets archiveState to true.
        DropdownMenuItem(
            text = { Text("Logout") },
            onClick = {
                readState.value = false
                archiveState.value = true
            }
        )
    }
}
