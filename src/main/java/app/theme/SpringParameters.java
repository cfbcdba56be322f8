/*
 * An immutable pair of spring stiffness and damping ratio, compared with Float.compare so that
 * equality and hashCode agree even for NaN and signed zero.
 */
package app.theme;

public final class SpringParameters {
    public final float dampingRatio;
    public final float stiffness;

    /**
     * The constructor takes stiffness first, then dampingRatio; both are floats, so passing them
     * in reverse order still compiles.
     */
    public SpringParameters(float stiffness, float dampingRatio) {
        this.stiffness = stiffness;
        this.dampingRatio = dampingRatio;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpringParameters)) {
            return false;
        }
        SpringParameters springParameters = (SpringParameters) obj;
        return Float.compare(this.stiffness, springParameters.stiffness) == 0 && Float.compare(this.dampingRatio, springParameters.dampingRatio) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.dampingRatio) + (Float.hashCode(this.stiffness) * 31);
    }

    public final String toString() {
        return "SpringParameters(stiffness=" + this.stiffness + ", dampingRatio=" + this.dampingRatio + ")";
    }
}
