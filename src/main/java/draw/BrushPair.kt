package draw

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draws two brushes over the whole area, [second] on top of [first]: a card's tint under its fade.
 * Kind 4 is that pair of fills, the one kind there is.
 */
class BrushPair(val first: Brush, val kind: Int, val second: Brush) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawRect(first)
        scope.drawRect(second)
    }
}
