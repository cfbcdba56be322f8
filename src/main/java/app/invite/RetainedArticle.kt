package app.invite

/** A retained article and the passages a highlight may anchor to. */
data class RetainedArticle(
    val item: String,
    val source: String,
    val title: String,
    val author: String?,
    val passages: ArrayList<Passage>,
) {
    val itemId: String get() = item
    val sourceId: String get() = source
}
