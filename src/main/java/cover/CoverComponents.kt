package cover

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ContentPalette
import app.theme.CoverSpec

object CoverComponents {
    /**
     * A square cover [size] dp wide: the palette's tones as a diagonal gradient (the muted
     * fallback tones without a palette) with the title set on it. [clip] clips the label to the
     * cover's rounded shape.
     */
    @Composable
    @JvmStatic
    fun CoverCard(spec: CoverSpec, modifier: Modifier? = null, size: Float, palette: ContentPalette? = null, clip: Boolean = false) {
        val tones = palette ?: ContentPalette(emptyList())
        val shape = RoundedCornerShape((size * 0.12f).dp)
        val base = (modifier ?: Modifier).size(size.dp)
        Box(
            (if (clip) base.clip(shape) else base).background(Brush.linearGradient(tones.toColors()), shape),
            contentAlignment = Alignment.Center,
        ) {
            CoverLabel(spec, size * 0.16f, tones, clip)
        }
    }

    /** The cover's title in white at [fontSize] sp, up to three lines; cut with an ellipsis if [clip]. */
    @Composable
    @JvmStatic
    fun CoverLabel(spec: CoverSpec, fontSize: Float, palette: ContentPalette, clip: Boolean) {
        Text(
            spec.title,
            Modifier.padding((fontSize / 2).dp),
            Color.White,
            fontSize = fontSize.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 3,
            overflow = if (clip) TextOverflow.Ellipsis else TextOverflow.Clip,
        )
    }
}
