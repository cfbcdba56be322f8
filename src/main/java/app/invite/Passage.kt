package app.invite

internal data class Passage(
    val id: String,
    val text: String,
    val headingLevel: Int,
) {
    // False outside the text and between the two halves of a surrogate pair.
    fun isCharBoundary(index: Int): Boolean {
        if (index < 0 || index > text.length) return false
        // The start and end of the text always count as boundaries, even when it is empty.
        if (index <= 0 || index >= text.length) return true
        return !Character.isHighSurrogate(text[index - 1]) || !Character.isLowSurrogate(text[index])
    }
}
