package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.unit.dp
import com.jallaza.colophon.ValueSupplier
import contrast.whiteOverlayAlpha

/**
 * The theme over [content]: [InkDefaults.ThemedContent] from Kotlin. A null [theme] or
 * [accessibility] is read from the enclosing theme, or built from the system settings.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ThemedContent(
    theme: Theme?,
    darkTheme: Boolean,
    accessibility: AccessibilityPolicy?,
    colorSchemeSource: ColorSchemeSource,
    tonalElevation: Boolean,
    content: @Composable () -> Unit,
) {
    InkDefaults.ThemedContent(
        theme, darkTheme, accessibility, colorSchemeSource, tonalElevation,
        content as Function2<Composer, Int, Unit>, currentComposer, 0, if (theme == null) 1 else 0,
    )
}

/** The policy [InkDefaults.ThemedContent] provides. */
val LocalAccessibilityPolicy get() = InkDefaults.policyLocal

/**
 * Paper type × theme colours × accessibility policy → [GlassStyle].
 */
internal object ColorResolver {
    @JvmField
    val LocalGlassOverride = staticCompositionLocalOf<Any?>(ValueSupplier(7))

    /**
     * Resolve the pill's [GlassStyle] for [paperType] from the current
     * accessibility policy and glass colours.
     */
    @Composable
    fun resolve(paperType: PaperType): GlassStyle {
        // A provided override is not supported here.
        if (LocalGlassOverride.current != null) {
            throw ClassCastException()
        }
        val policy = LocalAccessibilityPolicy.current
        val colors = LocalGlassColors.current
        val white = Color.White

        // Monochrome: plain black on white, no tint.
        if (policy.monochrome) {
            val black = Color.Black
            return GlassStyle(white, black, 1.dp, false, black)
        }

        // An adaptive surface reads as imagery over an image backdrop; otherwise it takes the default style.
        val effectivePaperType = when (paperType) {
            PaperType.adaptive -> if (colors.onImagery) PaperType.imagery else null
            else -> paperType
        }
        val paperColor = colors.paperColor
        var background = colors.background
        val isDark = colors.isDark

        // Reduce transparency: every fill goes opaque.
        if (policy.reduceTransparency) {
            // Paper returns before the background substitution below, so its own colour is used,
            // made fully opaque.
            if (effectivePaperType == PaperType.paper) {
                return GlassStyle(paperColor.copy(alpha = 1f), colors.paperBorder, 0.5.dp, true, colors.ink)
            }
            // A translucent background is replaced: white in light mode off imagery, otherwise the
            // opaque 0xFF1C1C1E.
            if (background.alpha < 1f) {
                background = if (!isDark && !colors.onImagery) white else Color(0xFF1C1C1E)
            }
            // Ink follows the now-opaque fill. A fill with luminance under 0.5 gets white text.
            val ink = if (background.luminance() < 0.5f) white else colors.ink
            return GlassStyle(background, colors.border, 1.dp, false, ink)
        }

        // A null effective type (adaptive, not on imagery) falls to the else branch: surface fill
        // with no border.
        return when (effectivePaperType) {
            PaperType.imagery -> {
                val alpha = whiteOverlayAlpha(Color(0xFF1C1C1E))
                // A null alpha falls back to darkFill.
                if (alpha == null) {
                    GlassStyle(colors.darkFill, white.copy(alpha = 0.22f), 0.5.dp, false, white)
                } else {
                    GlassStyle(white.copy(alpha = alpha), white.copy(alpha = 0.22f), 0.5.dp, false, white)
                }
            }

            PaperType.paper -> if (isDark && !colors.onImagery) {
                // The alpha is computed against the background made fully opaque. A null result
                // gives no white overlay (alpha 0).
                val alpha = whiteOverlayAlpha(background.copy(alpha = 1f))
                GlassStyle(
                    white.copy(alpha = alpha ?: 0f),
                    white.copy(alpha = 0.22f),
                    0.5.dp,
                    false,
                    colors.ink,
                )
            } else {
                GlassStyle(paperColor.copy(alpha = 0.88f), white.copy(alpha = 0.55f), 0.5.dp, true, colors.ink)
            }

            PaperType.dark -> GlassStyle(colors.darkFill, white.copy(alpha = 0.22f), 0.5.dp, false, white)

            else -> GlassStyle(colors.surface, Color.Transparent, 0.dp, false, colors.ink)
        }
    }
}
