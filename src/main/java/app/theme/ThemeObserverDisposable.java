/*
 * Undoes theme observation when disposed: it unregisters the ContentObserver from the
 * ContentResolver and, on API 34 or newer, also removes the contrast listener from UiModeManager.
 * The listener and manager may be null, in which case only the observer is removed.
 */
package app.theme;

import android.app.UiModeManager;
import android.content.ContentResolver;
import android.os.Build;
import androidx.compose.runtime.DisposableEffectResult;

public final class ThemeObserverDisposable implements DisposableEffectResult {
    public final ContrastChangeListener listener;
    public final ThemeSettingsObserver observer;
    public final ContentResolver resolver;
    public final UiModeManager uiModeManager;

    public ThemeObserverDisposable(ContentResolver resolver, ThemeSettingsObserver observer, ContrastChangeListener listener, UiModeManager uiModeManager) {
        this.resolver = resolver;
        this.observer = observer;
        this.listener = listener;
        this.uiModeManager = uiModeManager;
    }

    @Override // DisposableEffectResult
    public final void dispose() {
        this.resolver.unregisterContentObserver(this.observer);
        // UiModeManager's contrast listener methods only exist from API 34, so older devices skip
        // this block entirely.
        if (Build.VERSION.SDK_INT >= 34) {
            ContrastChangeListener contrastChangeListener = this.listener;
            if (contrastChangeListener != null) {
                UiModeManager uiModeManager = this.uiModeManager;
                if (uiModeManager != null) {
                    uiModeManager.removeContrastChangeListener(contrastChangeListener);
                }
            }
        }
    }
}
