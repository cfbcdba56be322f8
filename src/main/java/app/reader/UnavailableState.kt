/*
 * Screen state for a row whose article can't be shown, with a message.
 */
package app.reader

import app.invite.SavedRow

internal data class UnavailableState(
    val row: SavedRow,
    val message: String,
    val canDownload: Boolean,
) : ScopeProvider {
    override val scope: SavedRow
        get() = row
}
