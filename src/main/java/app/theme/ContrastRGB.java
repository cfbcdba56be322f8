/*
 * Holds an sRGB colour as three double channels and compares colours for readability.
 * contrastRatio calls luminance on both colours, and luminance linearizes each channel after
 * clamping it to 0..1 before taking a weighted sum.
 */
package app.theme;

public final class ContrastRGB {
    public final double red;
    public final double green;
    public final double blue;

    public ContrastRGB(double red, double green, double blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /** Converts a clamped sRGB channel value to linear light. */
    public static final double linearize(double value) {
        // Out-of-range input is clamped first, so -0.2 counts as 0 and 1.3 counts as 1.
        double clamped = Math.min(1.0d, Math.max(0.0d, value));
        // Below 0.04045 the curve is linear, so 0.04 gives about 0.0031. Above it the power curve
        // applies, so 0.5 gives about 0.214.
        return clamped <= 0.04045d ? clamped / 12.92d : Math.pow((clamped + 0.055d) / 1.055d, 2.4d);
    }

    public final double contrastRatio(ContrastRGB other) {
        // The larger luminance always goes on top, so the ratio is at least 1 and argument order
        // does not matter. White against black gives 1.05 / 0.05 = 21.
        return (Math.max(luminance(), other.luminance()) + 0.05d) / (Math.min(luminance(), other.luminance()) + 0.05d);
    }

    public final double luminance() {
        // The weights sum to 1, so white (1, 1, 1) gives 1.0 and black gives 0.
        return (linearize(this.red) * 0.2126d) + (linearize(this.green) * 0.7152d) + (linearize(this.blue) * 0.0722d);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContrastRGB)) {
            return false;
        }
        ContrastRGB contrastRGB = (ContrastRGB) other;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(this.red, contrastRGB.red) != 0 || Double.compare(this.green, contrastRGB.green) != 0 || Double.compare(this.blue, contrastRGB.blue) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = Double.hashCode(this.red) * 31;
        // Computes (red·31 + green)·31 + blue over the channel hashes, using the same three fields
        // that equals compares.
        return Double.hashCode(this.blue) + ((Double.hashCode(this.green) + hash) * 31);
    }

    @Override
    public final String toString() {
        return "ContrastRGB(red=" + this.red + ", green=" + this.green + ", blue=" + this.blue + ")";
    }
}
