package common

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings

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
}
