package contrast

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

/**
 * The alpha of a white overlay that lifts [background] to the lightness of a raised dark surface
 * (0xFF2C2C2E), or null when the background is already that light or lighter.
 */
fun whiteOverlayAlpha(background: Color): Float? {
    val target = Color(0xFF2C2C2E).luminance()
    val base = background.luminance()
    if (base >= target) return null
    // Luminance is linear, so a white overlay at alpha a gives base + a * (1 - base).
    return ((target - base) / (1f - base)).coerceIn(0f, 1f)
}
