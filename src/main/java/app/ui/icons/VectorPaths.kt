package app.ui.icons

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/**
 * ImageVector.Builder.addPath for the Java icon suppliers, which cannot name its mangled JVM method. Fill type 1 is
 * even-odd (0 non-zero); cap and join 1 are round (0 butt and miter).
 */
fun addPath(
    builder: ImageVector.Builder,
    nodes: List<PathNode>,
    fillType: Int,
    fill: Brush?,
    stroke: Brush?,
    strokeLineWidth: Float,
    strokeLineCap: Int,
    strokeLineJoin: Int,
): ImageVector.Builder = builder.addPath(
    nodes,
    pathFillType = if (fillType == 1) PathFillType.EvenOdd else PathFillType.NonZero,
    fill = fill,
    stroke = stroke,
    strokeLineWidth = strokeLineWidth,
    strokeLineCap = if (strokeLineCap == 1) StrokeCap.Round else StrokeCap.Butt,
    strokeLineJoin = if (strokeLineJoin == 1) StrokeJoin.Round else StrokeJoin.Miter,
)

/** A 24 by 24 dp icon builder on a 24 by 24 viewport, for the Java icon suppliers (its constructor takes Dp values). */
fun iconBuilder(name: String, autoMirror: Boolean): ImageVector.Builder =
    ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f, autoMirror = autoMirror)

/** SolidColor of an ARGB colour, for the Java icon suppliers (its constructor takes a Color value). */
fun solidColor(argb: Int): Brush = SolidColor(Color(argb))
