package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Exactly four colour tones. Missing tones are repeated, dimmed, from the given samples.
 */
class ContentPalette(samples: List<PaletteTone>) {

    val colors: List<PaletteTone>

    init {
        // Without any samples there is still one tone to start from: a single muted fallback.
        val tones = samples.ifEmpty { listOf(PaletteTone(0.62, 0.32, 0.34, true)) }
        val filled: ArrayList<PaletteTone> = ArrayList(tones.take(4))
        while (filled.size < 4) {
            // Repeats come from the original tones, not from earlier repeats, so dimming never
            // compounds. Once two tones are in place, the next one comes from tones[0] and the one
            // after from tones[1]. Saturation 0.5 and brightness 0.6 become 0.45 and 0.48.
            val base = tones[filled.size % tones.size]
            // Each repeat keeps the hue and dims saturation and brightness — the same family, not a duplicate.
            filled += PaletteTone(base.hue, base.saturation * 0.9, 0.8 * base.brightness, true)
        }
        colors = filled.toList()
    }

    /** The tones as colours, with the hue turned into degrees. */
    fun toColors(): ArrayList<Color> = colors.mapTo(ArrayList(colors.size)) {
        Color.hsv((it.hue * 360).toFloat().coerceIn(0.0f, 360.0f), it.saturation.toFloat(), it.brightness.toFloat())
    }

    /**
     * Equality and the hash depend on the tones alone.
     */
    override fun equals(other: Any?) = other is ContentPalette && other.colors == colors

    override fun hashCode() = colors.hashCode()

    override fun toString() = "ContentPalette($colors)"

    companion object {
        /** The palette index of the first tone. */
        const val zero = 0
    }
}
