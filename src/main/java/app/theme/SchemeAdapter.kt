/*
 * Builds TypecaseColors from a Material light or dark scheme, taking surface and text colors from
 * the scheme and the remaining colors from TypecaseColorFactory for the same lightness and policy.
 */
package app.theme

import app.graphics.ColorMath
import app.palette.TypecaseColorFactory
import app.scheme.ColorScheme

class SchemeAdapter(
    val lightScheme: androidx.compose.material3.ColorScheme,
    val darkScheme: androidx.compose.material3.ColorScheme,
) : ColorSchemeSource {
    override fun create(isDark: Boolean, policy: AccessibilityPolicy): TypecaseColors {
        // The scheme and the factory both read this flag, so they agree on lightness.
        val light = !isDark
        val scheme = ColorScheme.of(if (light) lightScheme else darkScheme)
        // Derived entries keep scheme hues with new alpha: surface at 0.6, nested at 0.1, and
        // trackingBg at the alpha of the pink gradient's start.
        val base = TypecaseColorFactory.create(light, policy)
        // Scheme colors replace part of the factory's colors; the rest pass through.
        return TypecaseColors(
            base.isLight,
            scheme.background,
            scheme.nested,
            scheme.surface,
            ColorMath.withAlpha(scheme.surface, 0.6f),
            scheme.buttonSurface,
            scheme.outline,
            base.badgeStroke,
            ColorMath.withAlpha(scheme.trackingBg, ColorMath.alphaFor(DesignTokens.pinkGradient.start)),
            base.glass,
            base.accentFill,
            base.accentLabel,
            base.glassStroke,
            base.solidFill,
            base.solidLabel,
            ColorMath.withAlpha(scheme.nested, 0.1f),
            scheme.onSurface,
            scheme.onSurfaceVariant,
            scheme.outline,
            false,
        )
    }
}
