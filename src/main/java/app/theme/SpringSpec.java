/*
 * An AnimationSpec given by a response and a damping fraction, both doubles, with value equality
 * over the pair.
 */
package app.theme;

public final class SpringSpec implements AnimationSpec {
    public final double dampingFraction;
    public final double response;

    /**
     * Response comes first and dampingFraction second; swapping them compiles but yields a
     * different spec.
     */
    public SpringSpec(double response, double dampingFraction) {
        this.response = response;
        this.dampingFraction = dampingFraction;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpringSpec)) {
            return false;
        }
        SpringSpec springSpec = (SpringSpec) obj;
        return Double.compare(this.response, springSpec.response) == 0 && Double.compare(this.dampingFraction, springSpec.dampingFraction) == 0;
    }

    public final int hashCode() {
        // hashCode is Double.hashCode(dampingFraction) + 31 * Double.hashCode(response), so
        // identical pairs always share a hash.
        return Double.hashCode(this.dampingFraction) + (Double.hashCode(this.response) * 31);
    }

    public final String toString() {
        return "Spring(response=" + this.response + ", dampingFraction=" + this.dampingFraction + ")";
    }
}
