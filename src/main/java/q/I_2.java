package q;

public final class I_2 implements y_2 {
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
    public final g0_2 a(d0_2 converter) {
        return new i0_2(a);
    }

    @Override
    public final int hashCode() {
        return a;
    }
}
