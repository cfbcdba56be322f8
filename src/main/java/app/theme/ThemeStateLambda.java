package app.theme;

/**
 * Restart callback for InkDefaults.ThemedContent that holds the resolved theme, policy, source and
 * elevation rather than the raw arguments.
 */
public final class ThemeStateLambda implements H2.e_2 {
    public final Theme theme;
    public final boolean darkTheme;
    public final AccessibilityPolicy accessibility;
    public final ColorSchemeSource colorSchemeSource;
    public final boolean tonalElevation;
    public final S.a_2 content;
    public final int changed;
    public final int defaults;

    public ThemeStateLambda(Theme theme, boolean darkTheme, AccessibilityPolicy accessibility, ColorSchemeSource colorSchemeSource, boolean tonalElevation, S.a_2 content, int changed, int defaults) {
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
        K.p_2 composer = (K.p_2) obj;
        // With bit 0 set, ThemedContent keeps these captured values and skips the default lookups
        // whenever composer.w() returns false.
        int updatedChanged = K.d_2.T(changed | 1);
        S.a_2 themedContent = this.content;
        int defaultMask = this.defaults;
        InkDefaults.ThemedContent(theme, darkTheme, accessibility, this.colorSchemeSource, tonalElevation, themedContent, composer, updatedChanged, defaultMask);
        return t2.p_2.a;
    }
}
