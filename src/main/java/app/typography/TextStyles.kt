package app.typography

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.DynamicTypeScale
import app.theme.TextRole

/**
 * The reading style of [style]: its size (which follows the system font scale as sp do), its line
 * spacing, and the weight and family given, else the role's own weight and the default face.
 */
@Composable
fun readerTextStyle(style: TextRole, weight: FontWeight?, family: FontFamily?): TextStyle =
    TextStyle(
        fontSize = style.baseSize.sp,
        lineHeight = (style.baseSize * 1.2f + DynamicTypeScale.lineSpacing(style)).sp,
        fontWeight = weight ?: if (style == TextRole.headline) FontWeight.SemiBold else FontWeight.Normal,
        fontFamily = family ?: FontFamily.Default,
    )

/**
 * [readerTextStyle] of [style], with its size capped so that after the system font scale it is
 * at most [maxSize] sp on screen.
 */
@Composable
fun scaledTextStyle(style: TextRole, maxSize: Float): TextStyle {
    val fontScale = LocalDensity.current.fontScale
    val base = readerTextStyle(style, null, null)
    val size = minOf(style.baseSize * fontScale, maxSize) / fontScale
    return base.copy(fontSize = size.sp, lineHeight = (size * 1.2f + DynamicTypeScale.lineSpacing(style)).sp)
}
