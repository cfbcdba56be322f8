package app.theme

import kotlin.math.abs

/**
 * The app's theme: accent, reading typeface and heading design.
 */
class Theme(
    val accent: Long = d0.s_2.g,
) {
    val readingTypeface: ReadingTypeface = ReadingTypeface(body = Fonts.system, heading = Fonts.system)

    val headingDesign: HeadingDesign = HeadingDesign.standard

    // A finite hue is wrapped into [0, 1).
    val seededFallbackHue: Double = 0.62.let { if (abs(it) <= Double.MAX_VALUE) ((it % 1.0) + 1.0) % 1.0 else it }

    override fun equals(other: Any?) = other is Theme &&
            d0.s_2.c(other.accent, accent) &&
            other.seededFallbackHue == seededFallbackHue &&
            other.readingTypeface == readingTypeface &&
            other.headingDesign == headingDesign

    /**
     * The hash is built from the same four fields that equals compares.
     */
    override fun hashCode() =
        listOf(d0.s_2(accent), seededFallbackHue, readingTypeface, headingDesign).hashCode()

    override fun toString() =
        "Theme(accent=${d0.s_2.i(accent)}, " +
                "seededFallbackHue=$seededFallbackHue, " +
                "readingTypeface=$readingTypeface, " +
                "headingDesign=$headingDesign)"
}
