package app.graphics

import androidx.compose.ui.graphics.Color

/** Arithmetic on colours packed as longs, the form Java code and the colour tables hold them in. */
object ColorMath {
    /** The colour with its alpha replaced by [alpha]. */
    @JvmStatic
    fun withAlpha(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

    /** The alpha of a packed colour, 0 to 1. */
    @JvmStatic
    fun alphaFor(color: Long): Float = Color(color.toULong()).alpha

    /** The colour as a Compose Color object, for a composition local or a list of colours. */
    @JvmStatic
    fun box(color: Long): Any = Color(color.toULong())

    /** The colour as Compose prints it. */
    @JvmStatic
    fun describe(color: Long): String = Color(color.toULong()).toString()
}
