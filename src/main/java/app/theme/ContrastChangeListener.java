/*
 * Keeps a Compose MutableState in step with system contrast: each contrast-change callback
 * re-reads high-contrast status from the stored Context and writes it into contrastState.
 */
package app.theme;

import android.app.UiModeManager;
import android.content.Context;
import androidx.compose.runtime.MutableState;
import common.ThemeUtils;

public final class ContrastChangeListener implements UiModeManager.ContrastChangeListener {
    public final Context context;
    public final MutableState contrastState;

    public ContrastChangeListener(Context context, MutableState contrastState) {
        this.context = context;
        this.contrastState = contrastState;
    }

    @Override // android.app.UiModeManager.ContrastChangeListener
    public final void onContrastChanged(float contrast) {
        // The contrast value passed in is ignored; the state gets ThemeUtils.isHighContrast's
        // result instead.
        this.contrastState.setValue(ThemeUtils.isHighContrast(this.context));
    }
}
