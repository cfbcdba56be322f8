/*
 * Mirrors system settings into two Compose states: whenever the observed content changes, it
 * re-reads dark mode and high contrast from the stored Context and writes both.
 */
package app.theme;

import androidx.compose.runtime.MutableState;
import common.ThemeUtils;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

public final class ThemeSettingsObserver extends ContentObserver {
    public final Context context;
    public final MutableState darkModeState;
    public final MutableState contrastState;

    public ThemeSettingsObserver(Context context, MutableState darkModeState, MutableState contrastState, Handler handler) {
        // The Handler decides which thread onChange runs on, and the state writes happen there.
        super(handler);
        this.context = context;
        this.darkModeState = darkModeState;
        this.contrastState = contrastState;
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean selfChange) {
        Context context = this.context;
        this.darkModeState.setValue(ThemeUtils.isDarkMode(context));
        this.contrastState.setValue(ThemeUtils.isHighContrast(context));
    }
}
