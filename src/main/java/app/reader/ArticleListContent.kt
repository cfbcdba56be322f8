/*
 * Emits the lazy-list rows for one shelf in a fixed order: an empty placeholder, the optional
 * continue section, a "Keep reading" caption with its rows, then an "Up next" caption with the
 * waiting rows.
 */
package app.reader

import androidx.compose.foundation.lazy.LazyListScope
import app.invite.SavedRow
import app.invite.ShelfType

internal class ArticleListContent(
    private val items: List<SavedRow>,
    private val header: ShelfState,
    private val sections: ShelfGroups,
    private val markers: Map<String, SavedRow>,
    private val owner: ShareInboxViewModel,
    private val shelf: ShelfType
) {
    operator fun LazyListScope.invoke() {
        // Shown only when there are no items and the header reports loaded. The sections below
        // still render after it.
        if (items.isEmpty() && header.loaded) {
            item { EmptyShelf(header) }
        }
        val resume = sections.resume
        if (resume != null) {
            item(key = "continue") {
                continueSection(resume, markers, owner)
            }
        }
        if (sections.reading.isNotEmpty()) {
            item(key = "reading") {
                LibraryScreens.caption("Keep reading")
            }
        }
        val sizeReading = sections.reading.size
        // Rows are keyed by id, so ids must be unique across both lists and must differ from the
        // fixed keys "continue", "reading" and "upNext".
        items(sizeReading, key = { index -> sections.reading[index].id }) { index ->
            readingItem(sections.reading, index, shelf, owner, markers)
        }
        val empty = sections.reading.isEmpty()
        val waiting = sections.waiting
        // The "Up next" caption needs at least one reading row. Without one, waiting rows appear
        // with no caption.
        if (!empty && waiting.isNotEmpty()) {
            item(key = "upNext") {
                LibraryScreens.caption("Up next")
            }
        }
        val sizeWaiting = waiting.size
        items(sizeWaiting, key = { index -> waiting[index].id }) { index ->
            waitingItem(waiting, index, shelf, owner)
        }
    }
}
