/*
 * Watches dark mode, high text contrast and, where supported, the system contrast level, and keeps
 * two Compose states in step with them. One observer serves both secure-setting URIs and is built
 * on a Handler bound to the main looper, so its change callbacks run on the main thread. The
 * contrast listener's callbacks run on the context's main executor, so every update reaches the
 * states from that thread. Everything registered here goes to ThemeObserverDisposable, which the
 * effect returns for the composition to dispose.
 */
package app.theme;

import android.app.UiModeManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;

/**
 * The effect ThemedContent runs per Context: keeps the dark mode and high contrast states current
 * while the content is shown. It watches the two settings, and on API 34 and later the contrast
 * level, and undoes both registrations when the content leaves.
 */
public final class ThemeSettingsEffect implements Function1<DisposableEffectScope, DisposableEffectResult> {
    public final int classId;
    public final Context context;
    public final MutableState darkModeState;
    public final MutableState contrastState;

    public ThemeSettingsEffect(Context context, MutableState darkModeState, MutableState contrastState, int classId) {
        this.classId = classId;
        this.context = context;
        this.darkModeState = darkModeState;
        this.contrastState = contrastState;
    }

    @Override
    public final DisposableEffectResult invoke(DisposableEffectScope scope) {
        ContentResolver resolver = this.context.getContentResolver();
        ThemeSettingsObserver observer = new ThemeSettingsObserver(this.context, this.darkModeState, this.contrastState, new Handler(Looper.getMainLooper()));
        // With notifyForDescendants false, only changes to this exact setting URI reach the
        // observer.
        resolver.registerContentObserver(Settings.Secure.getUriFor("ui_night_mode"), false, observer);
        resolver.registerContentObserver(Settings.Secure.getUriFor("high_text_contrast_enabled"), false, observer);
        // Both stay null below API 34, or when no UiModeManager is available, and are handed to
        // the disposable as null.
        ContrastChangeListener listener = null;
        UiModeManager uiModeManager = null;
        if (Build.VERSION.SDK_INT >= 34) {
            uiModeManager = this.context.getSystemService(UiModeManager.class);
            if (uiModeManager != null) {
                listener = new ContrastChangeListener(this.context, this.contrastState);
                uiModeManager.addContrastChangeListener(this.context.getMainExecutor(), listener);
            }
        }
        return new ThemeObserverDisposable(resolver, observer, listener, uiModeManager);
    }
}
