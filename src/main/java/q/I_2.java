package q;

public final class I_2 implements androidx.compose.animation.core.DurationBasedAnimationSpec {
    public final int a;

    public I_2(int a) {
        this.a = a;
    }

    /**
     * Equality and hashCode both depend only on a, which keeps the two consistent.
     */
    @Override
    public final boolean equals(Object other) {
        return other instanceof I_2 && ((I_2) other).a == a;
    }

    @Override
    public final androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec vectorize(androidx.compose.animation.core.TwoWayConverter converter) {
        return new androidx.compose.animation.core.VectorizedSnapSpec(a);
    }

    @Override
    public final int hashCode() {
        return a;
    }
}
