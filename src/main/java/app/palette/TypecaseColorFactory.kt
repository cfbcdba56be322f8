package app.palette

import app.theme.AccessibilityPolicy
import palette.Palettes

/** The colours a scheme does not set: badges, glass, accent and solid fills. */
object TypecaseColorFactory {
    class Colors(
        val isLight: Boolean,
        val badgeStroke: Long,
        val glass: Long,
        val accentFill: Long,
        val accentLabel: Long,
        val glassStroke: Long,
        val solidFill: Long,
        val solidLabel: Long,
    )

    /** Takes them from the app's own palette for the same appearance and policy. */
    fun create(light: Boolean, policy: AccessibilityPolicy): Colors {
        val own = Palettes.resolve(!light, policy)
        return Colors(
            light, own.badgeStroke, own.glass, own.glassShade, own.glassLabel, own.glassStroke,
            own.solidFill, own.solidLabel,
        )
    }
}
