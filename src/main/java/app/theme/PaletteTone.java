/*
 * Holds a hue, saturation and brightness triple normalised at construction: the hue is brought
 * into one turn, and the other two are bounded through ThemeDefaults.clamp, with tighter bounds
 * when limited is true. Equality compares all three stored values.
 */
package app.theme;

import common.ThemeUtils;

public final class PaletteTone {
    public final double brightness;
    public final double hue;
    public final double saturation;

    public PaletteTone(double hue, double saturation, double brightness, boolean limited) {
        // Non-finite hues become 0, then the hue is wrapped into [0, 1).
        if (!(Math.abs(hue) <= Double.MAX_VALUE)) {
            hue = 0.0d;
        }
        // Example: -0.25 % 1 is -0.25, adding 1 gives 0.75 and a second % 1 keeps 0.75; 1.25
        // becomes 0.25, then 1.25, then 0.25.
        double wrapped = hue % 1.0d;
        this.hue = ((wrapped + 1.0d) % 1.0d);
        this.saturation = ThemeDefaults.clamp(saturation, 0.0d, limited ? 0.82d : 1.0d);
        // Brightness is bounded by 0.2 and 0.6 when limited, and by 0 and 1 otherwise.
        this.brightness = ThemeDefaults.clamp(brightness, limited ? 0.2d : 0.0d, limited ? 0.6d : 1.0d);
    }

    public final boolean equals(Object obj) {
        if (obj instanceof PaletteTone) {
            PaletteTone paletteTone = (PaletteTone) obj;
            if (paletteTone.hue == this.hue && paletteTone.saturation == this.saturation && paletteTone.brightness == this.brightness) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return ThemeUtils.listOf(new Double[]{Double.valueOf(this.hue), Double.valueOf(this.saturation), Double.valueOf(this.brightness)}).hashCode();
    }

    public final String toString() {
        return "PaletteTone(hue=" + this.hue + ", saturation=" + this.saturation + ", brightness=" + this.brightness + ")";
    }
}
