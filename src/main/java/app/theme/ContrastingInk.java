/*
 * A value holder for a colour given as hue, saturation and brightness. It provides equality,
 * hashing and a text form over those three doubles, and applies no range checks.
 */
package app.theme;

public final class ContrastingInk {
    public final double hue;
    public final double saturation;
    public final double brightness;

    public ContrastingInk(double hue, double saturation, double brightness) {
        this.hue = hue;
        this.saturation = saturation;
        this.brightness = brightness;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContrastingInk)) {
            return false;
        }
        ContrastingInk contrastingInk = (ContrastingInk) other;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(this.hue, contrastingInk.hue) != 0 || Double.compare(this.saturation, contrastingInk.saturation) != 0 || Double.compare(this.brightness, contrastingInk.brightness) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = Double.hashCode(this.hue) * 31;
        // Computes (hue·31 + saturation)·31 + brightness over the field hashes, so values that are
        // equal under equals hash alike.
        return Double.hashCode(this.brightness) + ((Double.hashCode(this.saturation) + hash) * 31);
    }

    @Override
    public final String toString() {
        return "ContrastingInk(hue=" + this.hue + ", saturation=" + this.saturation + ", brightness=" + this.brightness + ")";
    }
}
