package app.invite

/**
 * One highlight thread of an article: its heads, the versions read for them, and the head
 * count the store reported.
 */
internal data class ArticleHighlight(
    val thread: String,
    val heads: List<String>,
    val versions: List<HighlightVersion>,
    val headCount: Int,
) {
    /**
     * True only when every reported head was listed and each listed head yielded a kept version.
     */
    val isComplete: Boolean get() = heads.size == headCount && heads.size == versions.size
}
