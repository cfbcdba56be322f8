package app.theme;

/** Dimensions shared across components. */
public abstract class Dimens {
    /**
     * Fixed at 18, unlike regularSize, which follows DesignTokens.
     */
    public static final float compactSize = 18;
    public static final float regularSize = DesignTokens.borderThick;
}
