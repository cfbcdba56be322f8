/*
 * Applies an item operation, or deletes the row when the operation is null, through a library
 * client built from the view model's session. A missing session fails with
 * IllegalArgumentException before any call.
 */
package app.reader

import app.invite.ItemOperation
import app.invite.SavedRow
import app.library.libraryClient
import com.jallaza.colophon.session.ColophonSession

internal class RowOperationFunction(
    private val owner: ShareInboxViewModel,
    private val operation: ItemOperation?,
    private val row: SavedRow
) {
    suspend operator fun invoke() {
        val session: ColophonSession = requireNotNull(owner.session)
        val client = libraryClient(session)
        // Applying an operation returns early and leaves selectedItems untouched; only deletion removes
        // the row from the selection.
        if (operation != null) {
            client.setState(row, operation)
            return
        } else {
            client.deleteActivity(row)
        }
        // Builds a new map without the row rather than mutating the current one. Zero entries
        // become the shared empty map, one becomes a read-only copy, and larger maps are kept as
        // the mutable copy.
        owner.selectedItems.value = owner.selectedItems.value.toMutableMap().also {
            it.remove(row.id)
        }.let {
            when (it.size) {
                0 -> emptyMap()
                1 -> it.toMap()
                else -> it
            }
        }
    }
}
