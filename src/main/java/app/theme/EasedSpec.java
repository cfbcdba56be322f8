/*
 * An AnimationSpec value pairing an EasingType with a duration, with equality over both fields.
 */
package app.theme;

public final class EasedSpec implements AnimationSpec {
    public final double duration;
    public final EasingType easing;

    public EasedSpec(EasingType easingType, double duration) {
        this.easing = easingType;
        this.duration = duration;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EasedSpec)) {
            return false;
        }
        EasedSpec easedSpec = (EasedSpec) obj;
        // Double.compare makes NaN durations equal to each other and 0.0 unequal to -0.0, which is
        // consistent with Double.hashCode.
        return this.easing == easedSpec.easing && Double.compare(this.duration, easedSpec.duration) == 0;
    }

    public final int hashCode() {
        // A null easing makes this throw NullPointerException.
        return Double.hashCode(this.duration) + (this.easing.hashCode() * 31);
    }

    public final String toString() {
        return "Eased(easing=" + this.easing + ", duration=" + this.duration + ")";
    }
}
