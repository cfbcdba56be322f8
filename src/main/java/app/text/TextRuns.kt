package app.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.em
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.FontWeightResolver
import app.theme.call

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

    /**
     * Text(String) in its compiled parameter order, for the compiled label lambdas: colours and
     * sizes come packed, and a parameter whose bit is set in [defaults] takes Text's own default.
     */
    @JvmStatic
    @JvmName("plain")
    fun plain(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: FontStyle?,
        fontWeight: FontWeight?, fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?,
        textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        onTextLayout: ((TextLayoutResult) -> Unit)?, style: TextStyle?, composer: Composer, changed: Int,
        changed1: Int, defaults: Int,
    ) {
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        composer.call {
            Text(
                text,
                modifier = if (given(1) && modifier != null) modifier else Modifier,
                color = if (given(2)) Color(color.toULong()) else Color.Unspecified,
                fontSize = if (given(3)) unit(fontSize) else TextUnit.Unspecified,
                fontStyle = if (given(4)) fontStyle else null,
                fontWeight = if (given(5)) fontWeight else null,
                fontFamily = if (given(6)) fontFamily else null,
                letterSpacing = if (given(7)) unit(letterSpacing) else TextUnit.Unspecified,
                textDecoration = if (given(8)) textDecoration else null,
                textAlign = if (given(9)) textAlign else null,
                lineHeight = if (given(10)) unit(lineHeight) else TextUnit.Unspecified,
                overflow = when (if (given(11)) overflow else 1) {
                    2 -> TextOverflow.Ellipsis
                    3 -> TextOverflow.Visible
                    else -> TextOverflow.Clip
                },
                softWrap = if (given(12)) softWrap else true,
                maxLines = if (given(13)) maxLines else Int.MAX_VALUE,
                minLines = if (given(14)) minLines else 1,
                onTextLayout = if (given(15) && onTextLayout != null) onTextLayout else ({}),
                style = if (given(16) && style != null) style else androidx.compose.material3.LocalTextStyle.current,
            )
        }
    }

    /** A packed TextUnit: the type (1 sp, 2 em) in the high word, the float bits in the low word. */
    private fun unit(packed: Long): TextUnit = when (packed ushr 32) {
        1L -> Float.fromBits(packed.toInt()).sp
        2L -> Float.fromBits(packed.toInt()).em
        else -> TextUnit.Unspecified
    }
}
