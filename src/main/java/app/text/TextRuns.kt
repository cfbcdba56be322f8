package app.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.FontWeightResolver

/**
 * Text setting for Java code, whose calls cannot name Compose's TextUnit- and Color-typed
 * parameters: sizes go in and out as packed TextUnits, colours as packed Colors.
 */
object TextRuns {
    /** [size] in sp; when [fixed], [size] is in dp, so the text ignores the system font scale. */
    @JvmStatic
    @JvmName("size")
    fun size(size: Float, fixed: Boolean, density: Density): TextUnit =
        if (fixed) with(density) { size.dp.toSp() } else size.sp

    /** A style of [fontSize] and [lineHeight] in [family] and [weight] (null: the default). */
    @JvmStatic
    @JvmName("style")
    fun style(fontSize: TextUnit, family: FontFamily?, weight: FontWeight?, lineHeight: TextUnit): TextStyle =
        TextStyle(fontSize = fontSize, fontFamily = family, fontWeight = weight, lineHeight = lineHeight)

    /** The face's style at [size] and [weight], with [lineHeight]. */
    @JvmStatic
    @JvmName("fontFor")
    fun fontFor(face: FontWeightResolver, size: TextUnit, weight: FontWeight, lineHeight: TextUnit): TextStyle =
        face.fontFor(size, weight).copy(lineHeight = lineHeight)

    /** [text] in [color] and [style]. */
    @Composable
    @JvmStatic
    fun text(text: AnnotatedString, modifier: Modifier?, color: Long, style: TextStyle) {
        Text(text, modifier ?: Modifier, Color(color.toULong()), style = style)
    }
}
