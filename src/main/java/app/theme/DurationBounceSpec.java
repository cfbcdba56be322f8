/*
 * An AnimationSpec with a fixed duration of 0.42, a fixed bounce of 0.22, and no fields.
 */
package app.theme;

public final class DurationBounceSpec implements AnimationSpec {

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DurationBounceSpec)) {
            return false;
        }
        DurationBounceSpec durationBounceSpec = (DurationBounceSpec) obj;
        durationBounceSpec.getClass();
        // Only constants are compared, so any two DurationBounceSpec instances are equal, which
        // matches the constant hashCode.
        return Double.compare(0.42d, 0.42d) == 0 && Double.compare(0.22d, 0.22d) == 0;
    }

    public final int hashCode() {
        return Double.hashCode(0.22d) + (Double.hashCode(0.42d) * 31);
    }

    public final String toString() {
        return "DurationBounce(duration=0.42, bounce=0.22)";
    }
}
