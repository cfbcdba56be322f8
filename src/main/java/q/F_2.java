package q;

/**
 * Pairs int a with kotlinx.coroutines.Job b. Both are fixed at construction.
 */
public final class F_2 {
    public final int a;
    public final kotlinx.coroutines.Job b;

    public F_2(int a, kotlinx.coroutines.Job b) {
        this.a = a;
        this.b = b;
    }
}
