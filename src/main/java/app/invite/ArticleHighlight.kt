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
    fun isComplete(): Boolean = heads.size == headCount && heads.size == versions.size

    /** 1 when the thread is complete and can be drawn, else 0. */
    val status: Int get() = if (isComplete()) 1 else 0
}
