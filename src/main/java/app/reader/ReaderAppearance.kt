package app.reader

import app.theme.Fonts
import app.theme.ReadingTypeface

/**
 * As a data class, equality and copy cover only theme and spacing.
 */
data class ReaderAppearance(
    val theme: ReaderTheme,
    val spacing: ReaderSpacing,
)

/**
 * Line spacing of the reader, stored by name under "spacing" in the "reader-appearance" preferences; [typeface]
 * is how the article is set with it (the system faces, with this much extra space between lines).
 */
enum class ReaderSpacing(val typeface: ReadingTypeface) {
    Compact(ReadingTypeface(body = Fonts.system, heading = Fonts.system, leading = 0.15f)),
    Comfortable(ReadingTypeface(body = Fonts.system, heading = Fonts.system)),
    Relaxed(ReadingTypeface(body = Fonts.system, heading = Fonts.system, leading = 0.5f)),
}
