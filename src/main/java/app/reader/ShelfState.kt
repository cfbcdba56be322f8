package app.reader

import app.invite.ShelfType

/**
 * The defaults give an unloaded Unread shelf with no search text and no rows; source is the shelf shown.
 */
data class ShelfState(val shelf: ShelfType = ShelfType.Unread, val search: String = "", val loaded: Boolean = false, val rows: List<app.invite.SavedRow> = emptyList()) {
    val source: ShelfType get() = shelf
}
