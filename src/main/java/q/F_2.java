package q;

/**
 * Pairs int a with Q2.c0_2 b. Both are fixed at construction.
 */
public final class F_2 {
    public final int a;
    public final Q2.c0_2 b;

    public F_2(int a, Q2.c0_2 b) {
        this.a = a;
        this.b = b;
    }
}
