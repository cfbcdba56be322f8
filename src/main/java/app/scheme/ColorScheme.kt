package app.scheme

import androidx.compose.material3.ColorScheme as MaterialColorScheme

/**
 * The colours a Material colour scheme sets for one appearance, packed as longs, under the roles
 * the theme gives them: the backgrounds, surfaces, outlines and the text on surfaces.
 */
data class ColorScheme(
    val background: Long,
    val nested: Long,
    val surface: Long,
    val buttonSurface: Long,
    val outline: Long,
    val trackingBg: Long,
    val onSurface: Long,
    val onSurfaceVariant: Long,
) {
    companion object {
        /**
         * A nested surface is Material's high surface container, a button surface its secondary
         * container, and a progress track its surface variant.
         */
        fun of(scheme: MaterialColorScheme) = ColorScheme(
            scheme.background.value.toLong(),
            scheme.surfaceContainerHigh.value.toLong(),
            scheme.surface.value.toLong(),
            scheme.secondaryContainer.value.toLong(),
            scheme.outline.value.toLong(),
            scheme.surfaceVariant.value.toLong(),
            scheme.onSurface.value.toLong(),
            scheme.onSurfaceVariant.value.toLong(),
        )
    }
}
