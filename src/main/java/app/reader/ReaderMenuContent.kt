/*
 * Builds the reader's overflow menu for the current shelf. Unread shows "Mark all read", Read
 * shows "Mark all unread", Archive shows "Unarchive", and any other shelf shows "Archive". Every
 * shelf also gets "Logout". Shelf items pass the target shelf to onAction.
 */
package app.reader

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.invite.ShelfType

internal class ReaderMenuContent(
    private val shelf: ShelfType,
    private val onAction: (ShelfType) -> Unit,
    private val menuOpen: MutableState<Boolean>,
    private val logout: MutableState<Boolean>
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // Every item sets menuOpen to false before acting.
        if (shelf == ShelfType.Unread) {
            DropdownMenuItem(
                text = { Text("Mark all read") },
                onClick = {
                    menuOpen.value = false
                    onAction(ShelfType.Read)
                }
            )
        }
        if (shelf == ShelfType.Read) {
            DropdownMenuItem(
                text = { Text("Mark all unread") },
                onClick = {
                    menuOpen.value = false
                    onAction(ShelfType.Unread)
                }
            )
        }
        // The if/else guarantees that exactly one of Unarchive or Archive appears for every shelf.
        if (shelf == ShelfType.Archive) {
            // Unarchiving moves rows to Unread, not back to the shelf they came from.
            DropdownMenuItem(
                text = { Text("Unarchive") },
                onClick = {
                    menuOpen.value = false
                    onAction(ShelfType.Unread)
                }
            )
        } else {
            DropdownMenuItem(
                text = { Text("Archive") },
                onClick = {
                    menuOpen.value = false
                    onAction(ShelfType.Archive)
                }
            )
        }
        // Logout bypasses onAction; it only clears menuOpen and sets logout to true.
        DropdownMenuItem(
            text = { Text("Logout") },
            onClick = {
                menuOpen.value = false
                logout.value = true
            }
        )
    }
}
