package app.theme;

import common.ThemeUtils;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

/**
 * Change callbacks arrive on the Handler passed to the constructor.
 */
public final class ThemeSettingsObserver extends ContentObserver {
    public final Context context;
    public final K.c0_2 darkModeState;
    public final K.c0_2 contrastState;

    public ThemeSettingsObserver(Context context, K.c0_2 darkModeState, K.c0_2 contrastState, Handler handler) {
        super(handler);
        this.context = context;
        this.darkModeState = darkModeState;
        this.contrastState = contrastState;
    }

    /**
     * Both states are rewritten on every notification, whatever selfChange says.
     */
    @Override // android.database.ContentObserver
    public final void onChange(boolean selfChange) {
        Context context = this.context;
        this.darkModeState.setValue(ThemeUtils.isDarkMode(context));
        this.contrastState.setValue(ThemeUtils.isHighContrast(context));
    }
}
