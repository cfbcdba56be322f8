/*
 * A restart lambda, registered by ThemedContent, that reruns it with the values the earlier run
 * resolved. invoke casts its first argument to a Composer and ignores the second.
 */
package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThemeStateLambda implements Function2<Object, Object, Object> {
    public final Theme theme;
    public final boolean darkTheme;
    /**
     * Holds the policy that ThemedContent resolved, which can differ from the accessibility
     * argument originally passed in.
     */
    public final AccessibilityPolicy accessibility;
    public final ColorSchemeSource colorSchemeSource;
    /**
     * Holds the value read from Elevations.elevation, unless the earlier call skipped and kept the
     * caller's value.
     */
    public final boolean tonalElevation;
    public final Function2 content;
    public final int changed;
    /**
     * Kept as originally passed, so a defaulted theme or source is read from the locals again
     * whenever the defaults are invalidated.
     */
    public final int defaults;

    public ThemeStateLambda(Theme theme, boolean darkTheme, AccessibilityPolicy accessibility, ColorSchemeSource colorSchemeSource, boolean tonalElevation, Function2 content, int changed, int defaults) {
        this.theme = theme;
        this.darkTheme = darkTheme;
        this.accessibility = accessibility;
        this.colorSchemeSource = colorSchemeSource;
        this.tonalElevation = tonalElevation;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // With bit 0 set, ThemedContent keeps these captured values and skips the default lookups
        // whenever composer.getDefaultsInvalid() returns false.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        Function2 themedContent = this.content;
        int defaultMask = this.defaults;
        InkDefaults.ThemedContent(theme, darkTheme, accessibility, this.colorSchemeSource, tonalElevation, themedContent, composer, updatedChanged, defaultMask);
        return Unit.INSTANCE;
    }
}
