package app.invite

internal data class HighlightAnchor(
    val passage: String,
    val start: Int,
    val length: Int,
    val quote: String,
) {
    fun matchesPassage(passage: Passage): Boolean =
        this.passage == passage.id &&
            start >= 0 &&
            length in 1..(passage.text.length - start) &&
            passage.isCharBoundary(start) &&
            passage.isCharBoundary(start + length) &&
            passage.text.substring(start, start + length) == quote
}
