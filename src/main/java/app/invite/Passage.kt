package app.invite

data class Passage(
    val id: String,
    val text: String,
    val level: Int,
) {
    val passageId: String get() = id

    /** True when [offset] is a place in the text a reading position may point at. */
    fun contains(offset: Int): Boolean = isBoundary(offset)

    // False outside the text and between the two halves of a surrogate pair.
    fun isBoundary(index: Int): Boolean {
        if (index < 0 || index > text.length) return false
        // The start and end of the text always count as boundaries, even when it is empty.
        if (index <= 0 || index >= text.length) return true
        return !Character.isHighSurrogate(text[index - 1]) || !Character.isLowSurrogate(text[index])
    }
}
