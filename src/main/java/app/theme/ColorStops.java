package app.theme;

/**
 * Eight packed colours for one role, one per appearance: light and dark, each plain, with reduced
 * transparency, with increased contrast, and with both. A stop of {@link #pick} is chosen by
 * (increasedContrast ? 4 : 0) + (reduceTransparency ? 2 : 0) + (dark ? 1 : 0).
 */
public final class ColorStops {
    public final long start;
    public final long dark;
    public final long opaque;
    public final long darkOpaque;
    public final long contrast;
    public final long darkContrast;
    public final long contrastOpaque;
    public final long darkContrastOpaque;
    /** The plain light stop, read where a role has one colour for every appearance. */
    public final long primary;
    public final long color;

    public ColorStops(long start, long dark, long opaque, long darkOpaque, long contrast, long darkContrast, long contrastOpaque, long darkContrastOpaque) {
        this.start = start;
        this.dark = dark;
        this.opaque = opaque;
        this.darkOpaque = darkOpaque;
        this.contrast = contrast;
        this.darkContrast = darkContrast;
        this.contrastOpaque = contrastOpaque;
        this.darkContrastOpaque = darkContrastOpaque;
        this.primary = start;
        this.color = start;
    }

    public long pick(boolean isDark, AccessibilityPolicy policy) {
        int index = (policy.increasedContrast ? 4 : 0) + (policy.reduceTransparency ? 2 : 0) + (isDark ? 1 : 0);
        long[] stops = {start, dark, opaque, darkOpaque, contrast, darkContrast, contrastOpaque, darkContrastOpaque};
        return stops[index];
    }
}
