package app.theme;

/** Shared defaults of the theme's plain pieces. */
public final class ThemeDefaults {
    /** The colour source used when none is provided: the app's own palettes. */
    public static final ColorSchemeSource defaultSpec = new ColorSchemeFactory();

    private ThemeDefaults() {
    }

    /** The value bounded to [min, max]; NaN stays NaN. */
    public static double clamp(double value, double min, double max) {
        return Math.min(max, Math.max(min, value));
    }
}
