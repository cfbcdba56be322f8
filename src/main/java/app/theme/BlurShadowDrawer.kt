package app.theme

import android.graphics.BlurMaskFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp

/**
 * A soft, uniform drop shadow via a blurred mask: a blurred round rect the
 * size of the pill, shifted down by [offsetY].
 */
internal class BlurShadowDrawer(
    val cornerRadius: Dp,
    val offsetY: Dp,
    val shadowColor: Color,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val spread = ShadowMetrics.spread.toPx()
            // BlurMaskFilter maps its radius to sigma = radius * 0.57735 + 0.5;
            // invert that so the blur's sigma matches the spread.
            val nativeBlur = (spread - 0.5f) / 0.57735f
            val glow = Paint().also { handle ->
                val frameworkPaint = handle.asFrameworkPaint()
                frameworkPaint.isAntiAlias = true
                frameworkPaint.color = shadowColor.toArgb()
                // BlurMaskFilter rejects a radius of zero or less. Any spread under about 1.08px
                // is clamped to a radius of 1.
                frameworkPaint.maskFilter = BlurMaskFilter(
                    nativeBlur.coerceAtLeast(1f),
                    BlurMaskFilter.Blur.NORMAL
                )
            }
            val canvas = drawContext.canvas
            // The rect matches the draw area and is shifted only vertically. The blur spreads past
            // its edges on every side.
            canvas.drawRoundRect(
                left = 0f,
                top = offsetY.toPx(),
                right = size.width,
                bottom = offsetY.toPx() + size.height,
                radiusX = cornerRadius.toPx(),
                radiusY = cornerRadius.toPx(),
                paint = glow,
            )
        }
    }
}
