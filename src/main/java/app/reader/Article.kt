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

    /** The place the reader opens at, as the screen reads it. */
    val place: ReadingPlace? get() = initialPlace

    /** The opened article, as the view-model's loaders compare it. */
    val article: RetainedArticle get() = content
}
