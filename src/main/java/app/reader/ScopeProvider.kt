package app.reader

import app.invite.SavedRow

/**
 * Supplies the SavedRow for the value passed first to showReaderOverlay.
 */
interface ScopeProvider {
    val scope: SavedRow
}
