package app.invite

/** One saved article. */
data class SavedRow(
    val id: String,
    val title: String,
    val site: String,
    val revision: String,
    val url: String?,
    val retained: Boolean,
)
