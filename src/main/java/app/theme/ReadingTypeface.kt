package app.theme

/**
 * How the article type is set: the faces themselves, and the rhythm.
 */
data class ReadingTypeface(
    val body: FontWeightResolver,
    val heading: FontWeightResolver,
    /** Whether the heading *weight* is put on the heading, or carried by the face alone. */
    val headingBold: Boolean = true,
    /** Extra space between lines, as a fraction of the size. */
    val leading: Float = 0.3f,
)
