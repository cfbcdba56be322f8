/*
 * Builds the app's colour set for one appearance: resolve fills each colour argument of a
 * TypecaseColors with the stop that a DesignTokens gradient picks for dark mode and the
 * accessibility policy.
 */
package palette

import app.theme.AccessibilityPolicy
import app.theme.ColorStops
import app.theme.DesignTokens
import app.theme.TypecaseColors

/**
 * Holds no state; each resolve call builds a new TypecaseColors from its arguments and
 * DesignTokens.
 */
object Palettes {
    /**
     * The app's own colours for [isDark] and the policy: each role takes the stop of its
     * [ColorStops] that matches dark mode, reduced transparency and increased contrast.
     */
    @JvmStatic
    fun resolve(isDark: Boolean, policy: AccessibilityPolicy): TypecaseColors {
        // Binds isDark and policy once, so every gradient below is picked under the same mode and
        // policy.
        fun pick(stops: ColorStops) = stops.pick(isDark, policy)
        // The arguments are positional, so their order must follow the TypecaseColors
        // constructor's parameters; darkGradientPrimary fills three of them, whiteGradient and
        // coolGradient two each, and the last flag is always false.
        return TypecaseColors(
            isDark,
            pick(DesignTokens.whiteGradient),
            pick(DesignTokens.darkGradientPrimary),
            pick(DesignTokens.blueGradientLight),
            pick(DesignTokens.greenGradientLight),
            pick(DesignTokens.greenGradientDark),
            pick(DesignTokens.coolGradient),
            pick(DesignTokens.orangeGradient),
            pick(DesignTokens.pinkGradient),
            pick(DesignTokens.yellowGradient),
            pick(DesignTokens.tealGradient),
            pick(DesignTokens.darkGradientPrimary),
            pick(DesignTokens.transparentGradient),
            pick(DesignTokens.darkGradientPrimary),
            pick(DesignTokens.whiteGradient),
            pick(DesignTokens.neutralGradient),
            pick(DesignTokens.rainbowGradient),
            pick(DesignTokens.warmGradient),
            pick(DesignTokens.coolGradient),
            false,
        )
    }
}
