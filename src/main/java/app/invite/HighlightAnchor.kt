/*
 * Ties a highlight to a quoted span, checked against a passage's current text.
 */
package app.invite

data class HighlightAnchor(
    val passageId: String,
    val start: Int,
    val length: Int,
    val quote: String,
) {
    /**
     * The range checks run first, so substring cannot throw: with text length 10 and start 8, only
     * lengths 1 or 2 pass.
     */
    fun matchesPassage(passage: Passage): Boolean =
        passageId == passage.id &&
            start >= 0 &&
            length in 1..(passage.text.length - start) &&
            passage.isBoundary(start) &&
            passage.isBoundary(start + length) &&
            passage.text.substring(start, start + length) == quote
}
