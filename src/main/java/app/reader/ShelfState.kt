package app.reader

import app.invite.ShelfType

/**
 * The defaults give an unloaded Unread shelf with no search text and no page.
 */
data class ShelfState(val shelf: ShelfType = ShelfType.Unread, val search: String = "", val loaded: Boolean = false, val page: List<Any> = emptyList())
