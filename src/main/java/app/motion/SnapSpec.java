/*
 * An animation spec that jumps straight to its target. Its only setting is the delay handed to
 * VectorizedSnapSpec.
 */
package app.motion;

public final class SnapSpec implements androidx.compose.animation.core.DurationBasedAnimationSpec {
    public final int delay;

    public SnapSpec(int delay) {
        this.delay = delay;
    }

    /**
     * Equality and hashCode both depend only on delay, which keeps the two consistent.
     */
    @Override
    public final boolean equals(Object other) {
        return other instanceof SnapSpec && ((SnapSpec) other).delay == delay;
    }

    @Override
    public final androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec vectorize(androidx.compose.animation.core.TwoWayConverter converter) {
        // The converter is ignored, because the vectorized spec depends only on delay.
        return new androidx.compose.animation.core.VectorizedSnapSpec(delay);
    }

    @Override
    public final int hashCode() {
        // The delay is the hash itself, so SnapSpec(100) hashes to 100.
        return delay;
    }
}
