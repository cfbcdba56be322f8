package org.jallaza.colophon

import A0.i_2
import A0.u_2
import K.R0_2
import O0.k_2
import a0.c_2
import c0.f_2
import d0.B_2
import d0.K_2
import d0.s_2
import draw.BrushPair
import app.theme.CoverSpec
import app.theme.DesignTokens

/**
 * Kind picks the branch and fixes the type of captured; a value of the wrong type throws
 * ClassCastException.
 */
class ValueHandler(val kind: Int, val captured: Any?) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> return SessionBlobEngine.verifyBlob(captured as BlobHash, value as ByteArray)
            1 -> return SessionWorker.handleValues(captured as SessionWorker, value as Map<*, *>)
            2 -> {
                val text = value as String
                // The limit counts encoded bytes, not characters, so multi-byte characters use up
                // more of it.
                val bytes = text.toByteArray(P2.a_2.a)
                // Values above 8000 bytes are not passed on
                if (bytes.size <= 8000) {
                    (captured as (String) -> Unit)(text)
                }
                return Unit
            }
            3 -> {
                val receiver = value as i_2
                u_2.d(receiver, (captured as CoverSpec).title)
                return Unit
            }
            4 -> {
                val scope = value as c_2
                // The gradient runs along the layout direction
                val ltr = scope.f.layoutDirection == k_2.Ltr
                val colors = captured as ArrayList<s_2>
                // Entries 0, 1 and 3 are used and entry 2 is skipped, so fewer than four colours
                // throws IndexOutOfBoundsException.
                val picked = arrayOf(colors[0], colors[1], colors[3])
                val gradientColors = picked.asList()
                // In right-to-left layouts the start and end x values swap, so the gradient
                // mirrors.
                val start = i3.k_2.i(if (ltr) 0.0f else f_2.d(scope.f.c()), 0.0f)
                val end = i3.k_2.i(if (ltr) f_2.d(scope.f.c()) else 0.0f, f_2.b(scope.f.c()))
                val gradient = B_2(gradientColors, start, end, 0)
                // Kind 5 draws this gradient.
                val drawGradient = ValueHandler(5, gradient)
                return scope.b(U.c_2(1, drawGradient))
            }
            5 -> {
                val drawScope = value as f0.d_2
                f0.d_2.s(drawScope, captured as B_2, 0L, 0L, 0.0f, null, 126)
                return Unit
            }
            6 -> {
                val layer = value as K_2
                layer.b(((captured as R0_2<*>).value as Number).toFloat())
                return Unit
            }
            7 -> {
                val scope = value as c_2
                // The gradient runs along the layout direction
                val ltr = scope.f.layoutDirection == k_2.Ltr
                val colors = captured as List<s_2>
                // Same colour picks and direction rule as kind 4, plus a second fade brush paired
                // with it.
                val picked = arrayOf(colors[0], colors[1], colors[3])
                val gradientColors = picked.asList()
                val start = i3.k_2.i(if (ltr) 0.0f else f_2.d(scope.f.c()), 0.0f)
                val end = i3.k_2.i(if (ltr) f_2.d(scope.f.c()) else 0.0f, f_2.b(scope.f.c()))
                val gradient = B_2(gradientColors, start, end, 0)
                val startColor = s_2.f
                val endColor = DesignTokens.neutralGradient.color
                val fadeStops = arrayOf(s_2(startColor), s_2(endColor))
                val fadeColors = fadeStops.asList()
                val fadeStart = i3.k_2.i(0.0f, 0.0f)
                val fadeEnd = i3.k_2.i(0.0f, Float.POSITIVE_INFINITY)
                val fade = B_2(fadeColors, fadeStart, fadeEnd, 0)
                val pair = BrushPair(gradient, 4, fade)
                return scope.b(U.c_2(1, pair))
            }
            // A collection holding itself prints a placeholder instead of recursing into its own
            // toString.
            8 -> return if (value === captured) "(this Collection)" else value.toString()
            else -> {
                val entry = value as Map.Entry<*, *>
                val map = captured as Map<*, *>
                val builder = StringBuilder()
                val key = entry.key
                // Key or value that is the map itself prints a placeholder, which stops endless
                // recursion.
                val keyPart = builder.append(if (key === map) "(this Map)" else key.toString()).append('=')
                val entryValue = entry.value
                return keyPart.append(if (entryValue !== map) entryValue.toString() else "(this Map)").toString()
            }
        }
    }
}
