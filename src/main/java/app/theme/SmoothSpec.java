/*
 * An AnimationSpec holding only a duration, with equality and hashing based on that duration.
 */
package app.theme;

public final class SmoothSpec implements AnimationSpec {
    public final double duration;

    public SmoothSpec(double duration) {
        this.duration = duration;
    }

    public final boolean equals(Object obj) {
        // Double.compare treats NaN durations as equal and 0.0 as unequal to -0.0.
        return this == obj || ((obj instanceof SmoothSpec) && Double.compare(this.duration, ((SmoothSpec) obj).duration) == 0);
    }

    public final int hashCode() {
        return Double.hashCode(this.duration);
    }

    public final String toString() {
        return "Smooth(duration=" + this.duration + ")";
    }
}
