package app.reader

import app.invite.ReadingPlace
import app.invite.RetainedArticle
import app.invite.SavedRow

/**
 * Loaded state; initialPlace is null when there is no place to resume from.
 */
internal data class Article(
    val row: SavedRow,
    val content: RetainedArticle,
    val initialPlace: ReadingPlace?,
) : ScopeProvider {
    override val scope: SavedRow
        get() = row
}
