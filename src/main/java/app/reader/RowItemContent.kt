/*
 * Renders the saved row at the given index as a bookRow with open and select handlers.
 */
package app.reader

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.invite.SavedRow
import app.invite.ShelfType
import app.reader.LibraryScreens.bookRow

internal class RowItemContent(
    private val items: List<SavedRow>,
    private val shelf: ShelfType,
    private val owner: ShareInboxViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val row = items[index]
        // Keyed on owner and row, so recomposition reuses the same handler objects until either
        // one changes.
        val onOpen = remember(owner, row) { OpenRowAction(owner, row, 1) }
        val onSelect = remember(owner, row) { RowClickHandler(owner, row, 1) }
        bookRow(row, shelf, onOpen, null, null, onSelect)
    }
}
