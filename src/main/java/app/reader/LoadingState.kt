/*
 * Screen state while the saved row's article is still loading.
 */
package app.reader

import app.invite.SavedRow

internal data class LoadingState(
    val row: SavedRow,
) : ScopeProvider {
    override val scope: SavedRow
        get() = row
}
