/*
 * Runs one-argument callbacks chosen by an integer kind, casting the captured value and the
 * argument to the types each branch needs. Its branches check a blob against a hash, pass on text,
 * set a cover's semantics description, paint gradients inside Compose cache-draw and draw scopes,
 * set a layer's alpha from a State, and format collection or map entries as text. Kind 4 builds a
 * kind 5 handler around its brush, so the two work as a pair.
 */
package org.jallaza.colophon

import androidx.compose.runtime.State
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.LayoutDirection
import draw.BrushPair
import app.theme.CoverSpec
import app.theme.DesignTokens

class ValueHandler(val kind: Int, val captured: Any?) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> return SessionBlobNames.verifyBlob(captured as BlobHash, value as ByteArray)
            // Kind 1 handed a map of values to a session worker member (handleValues) that the
            // session layer does not have; nothing builds a kind 1 handler.
            1 -> throw UnsupportedOperationException("ValueHandler(1)")
            2 -> {
                val text = value as String
                // The limit counts UTF-8 bytes, not characters: 3000 characters that take three
                // bytes each make 9000 bytes and are dropped.
                val bytes = text.toByteArray(Charsets.UTF_8)
                // Values above 8000 bytes are not passed on
                if (bytes.size <= 8000) {
                    (captured as (String) -> Unit)(text)
                }
                return Unit
            }
            3 -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.contentDescription = (captured as CoverSpec).title
                return Unit
            }
            4 -> {
                val scope = value as CacheDrawScope
                // The gradient runs along the layout direction
                val ltr = scope.layoutDirection == LayoutDirection.Ltr
                val colors = captured as ArrayList<Color>
                // The color list needs at least four entries; the gradient takes entries 0, 1 and
                // 3 and leaves entry 2 out.
                val gradientColors = listOf(colors[0], colors[1], colors[3])
                // In left-to-right layouts the gradient runs from the top-left corner to the
                // bottom-right corner; in right-to-left layouts it runs from the top-right corner
                // to the bottom-left corner.
                val start = Offset(if (ltr) 0.0f else scope.size.width, 0.0f)
                val end = Offset(if (ltr) scope.size.width else 0.0f, scope.size.height)
                val gradient = Brush.linearGradient(gradientColors, start, end)
                // The brush is built in the cache block and reused on each draw, so it is rebuilt
                // only when the cache is invalidated, such as when the size changes.
                val drawGradient = ValueHandler(5, gradient)
                return scope.onDrawBehind { drawGradient(this) }
            }
            5 -> {
                val drawScope = value as DrawScope
                drawScope.drawRect(captured as Brush)
                return Unit
            }
            6 -> {
                val layer = value as GraphicsLayerScope
                // The State may hold any Number; it is read each time the layer block runs and
                // converted to a Float.
                layer.alpha = ((captured as State<*>).value as Number).toFloat()
                return Unit
            }
            7 -> {
                val scope = value as CacheDrawScope
                // The gradient runs along the layout direction
                val ltr = scope.layoutDirection == LayoutDirection.Ltr
                val colors = captured as List<Color>
                val gradientColors = listOf(colors[0], colors[1], colors[3])
                val start = Offset(if (ltr) 0.0f else scope.size.width, 0.0f)
                val end = Offset(if (ltr) scope.size.width else 0.0f, scope.size.height)
                val gradient = Brush.linearGradient(gradientColors, start, end)
                // This fade runs from transparent to the neutral gradient token color and is laid
                // over the diagonal gradient.
                val fadeColors = listOf(Color.Transparent, Color(DesignTokens.neutralGradient.color.toULong()))
                val fadeStart = Offset(0.0f, 0.0f)
                // An infinite end coordinate makes Compose stretch the fade to the bottom edge of
                // the draw area, so it runs top to bottom whatever the height.
                val fadeEnd = Offset(0.0f, Float.POSITIVE_INFINITY)
                val fade = Brush.linearGradient(fadeColors, fadeStart, fadeEnd)
                val pair = BrushPair(gradient, 4, fade)
                return scope.onDrawBehind(pair)
            }
            // If the collection contains itself, a marker string replaces that element, which
            // stops toString from recursing forever.
            8 -> return if (value === captured) "(this Collection)" else value.toString()
            else -> {
                val entry = value as Map.Entry<*, *>
                val map = captured as Map<*, *>
                val builder = StringBuilder()
                val key = entry.key
                // This produces "key=value", e.g. an entry of "a" and 1 gives "a=1". A key or
                // value that is the map itself prints as "(this Map)", and a null key or value
                // prints as "null".
                val keyPart = builder.append(if (key === map) "(this Map)" else key.toString()).append('=')
                val entryValue = entry.value
                return keyPart.append(if (entryValue !== map) entryValue.toString() else "(this Map)").toString()
            }
        }
    }
}
