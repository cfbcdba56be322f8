package app.theme

import androidx.compose.ui.graphics.Color
import kotlin.math.abs

/**
 * The app's theme: accent, reading typeface and heading design.
 */
class Theme(
    val accent: Long = Color.Unspecified.value.toLong(),
) {
    /**
     * Takes a defaults mask first: with bit 0 set the accent is left unspecified, so the system
     * accent is used.
     */
    constructor(defaults: Int, accent: Long) : this(if (defaults and 1 != 0) Color.Unspecified.value.toLong() else accent)

    /** The colour content is tinted with: the accent. */
    @JvmField
    val contentColor: Long = accent

    val readingTypeface: ReadingTypeface = ReadingTypeface(body = Fonts.system, heading = Fonts.system)

    val headingDesign: HeadingDesign = HeadingDesign.standard

    // A finite hue is wrapped into [0, 1).
    val seededFallbackHue: Double = 0.62.let { if (abs(it) <= Double.MAX_VALUE) ((it % 1.0) + 1.0) % 1.0 else it }

    override fun equals(other: Any?) = other is Theme &&
            other.accent == accent &&
            other.seededFallbackHue == seededFallbackHue &&
            other.readingTypeface == readingTypeface &&
            other.headingDesign == headingDesign

    /**
     * The hash is built from the same four fields that equals compares.
     */
    override fun hashCode() =
        listOf(Color(accent.toULong()), seededFallbackHue, readingTypeface, headingDesign).hashCode()

    override fun toString() =
        "Theme(accent=${Color(accent.toULong())}, " +
                "seededFallbackHue=$seededFallbackHue, " +
                "readingTypeface=$readingTypeface, " +
                "headingDesign=$headingDesign)"
}
