package app.typesetting

import app.theme.HeadingLevelStyle

/** A heading of [level] (1 to 6). */
fun HeadingLevel(level: Int): app.theme.HeadingLevel = HeadingLevelStyle(level)

/** Body text: not a heading. */
object Paragraph : app.theme.HeadingLevel {
    override fun toString() = "paragraph"
}
