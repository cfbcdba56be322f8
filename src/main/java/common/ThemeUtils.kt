package common

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.DesignTokens
import app.theme.ProgressSemantics
import app.theme.TextRole
import app.typography.readerTextStyle

object ThemeUtils {
    @JvmStatic
    fun <T> listOf(vararg elements: T): List<T> = elements.asList()

    /**
     * Whether the user asked for more contrast: on API 34 and later a contrast level of at least
     * medium (0.5); otherwise, or below it, the high text contrast setting.
     */
    @JvmStatic
    fun isHighContrast(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= 34) {
            val uiModeManager = context.getSystemService(UiModeManager::class.java)
            if (uiModeManager != null && uiModeManager.contrast >= 0.5f) return true
        }
        return Settings.Secure.getInt(context.contentResolver, "high_text_contrast_enabled", 0) == 1
    }

    /** Whether the night (dark) theme is in force for [context]. */
    @JvmStatic
    fun isDarkMode(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /**
     * A rounded progress bar [height] dp tall: [progress] (clamped to 0..1, NaN as 0) of the track
     * filled in [color] over [trackColor]. An unspecified colour takes the content colour, and an
     * unspecified track the colour at 15 %. With [showPercent] it reads as "[label], 58%".
     */
    @Composable
    @JvmStatic
    fun ProgressRow(
        progress: Double,
        modifier: Modifier? = null,
        color: Long = Color.Unspecified.value.toLong(),
        trackColor: Long = Color.Unspecified.value.toLong(),
        height: Float = DesignTokens.progressHeight,
        label: String? = null,
        showPercent: Boolean = false,
    ) {
        val fill = Color(color.toULong()).takeIf { it.isSpecified } ?: LocalContentColor.current
        val track = Color(trackColor.toULong()).takeIf { it.isSpecified } ?: fill.copy(alpha = 0.15f)
        val fraction = if (progress.isNaN()) 0f else progress.coerceIn(0.0, 1.0).toFloat()
        val shape = RoundedCornerShape(height.dp / 2)
        Box(
            (modifier ?: Modifier).fillMaxWidth().height(height.dp).clip(shape).background(track)
                .clearAndSetSemantics(ProgressSemantics(showPercent, label, fraction)),
        ) {
            Box(Modifier.fillMaxWidth(fraction).fillMaxHeight().background(fill, shape))
        }
    }

    /** A bold title in [color], cut with an ellipsis after [maxLines] lines. */
    @Composable
    @JvmStatic
    fun LabelText(text: String, modifier: Modifier? = null, color: Long, maxLines: Int = Int.MAX_VALUE) {
        Text(
            text,
            modifier ?: Modifier,
            Color(color.toULong()),
            maxLines = maxLines,
            overflow = TextOverflow.Ellipsis,
            style = readerTextStyle(TextRole.title3, FontWeight.SemiBold, null),
        )
    }
}
