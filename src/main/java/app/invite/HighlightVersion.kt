/*
 * Bundles a highlight id, its anchor and note with a retained article.
 */
package app.invite

internal data class HighlightVersion(
    val id: String,
    val anchor: HighlightAnchor,
    val note: String,
    val article: RetainedArticle,
)
