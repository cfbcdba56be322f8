package app.graphics

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp
import app.theme.call

/**
 * ImageVector building for Java code, whose calls cannot name the Dp-, Color- and enum-typed
 * Compose parameters: every icon is 24 by 24 on a 24 by 24 viewport.
 */
object Vectors {
    /**
     * Icon(ImageVector) in its compiled parameter order: [tint] comes packed, and a parameter whose
     * bit is set in [defaults] (4 modifier, 8 tint) takes Icon's own default.
     */
    @JvmStatic
    fun icon(
        icon: ImageVector, description: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int,
        defaults: Int,
    ) {
        composer.call {
            Icon(
                icon,
                description,
                if (defaults and 4 == 0 && modifier != null) modifier else Modifier,
                if (defaults and 8 == 0) Color(tint.toULong()) else LocalContentColor.current,
            )
        }
    }

    /** A builder for the icon [name], mirrored in right-to-left layouts when [autoMirror]. */
    @JvmStatic
    fun builder(name: String, autoMirror: Boolean): ImageVector.Builder =
        ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f, autoMirror = autoMirror)

    /** The brush icons are drawn with: solid black, tinted when the icon is shown. */
    @JvmStatic
    fun black(): Brush = SolidColor(Color.Black)

    /**
     * Adds [nodes] to [builder]: filled with [fill] (fillType 1 = even-odd, so an inner shape cuts
     * out of the outer one; 0 = non-zero) and stroked with [stroke] at [strokeWidth], with cap and
     * join 0 butt/miter, 1 round, 2 square/bevel.
     */
    @JvmStatic
    fun addPath(
        builder: ImageVector.Builder,
        nodes: List<PathNode>,
        fillType: Int,
        fill: Brush?,
        stroke: Brush?,
        strokeWidth: Float,
        cap: Int,
        join: Int,
    ): ImageVector.Builder = builder.addPath(
        nodes,
        pathFillType = if (fillType == 1) PathFillType.EvenOdd else PathFillType.NonZero,
        fill = fill,
        stroke = stroke,
        strokeLineWidth = strokeWidth,
        strokeLineCap = when (cap) { 1 -> StrokeCap.Round; 2 -> StrokeCap.Square; else -> StrokeCap.Butt },
        strokeLineJoin = when (join) { 1 -> StrokeJoin.Round; 2 -> StrokeJoin.Bevel; else -> StrokeJoin.Miter },
    )
}
