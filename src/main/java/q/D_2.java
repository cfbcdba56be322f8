package q;

public final class D_2 {
    public final n.t_2 a;

    public D_2() {
        n.t_2 empty = n.j_2.a;
        this.a = new n.t_2();
    }

    /**
     * Stores an entry for target in a, keyed by timeMillis.
     */
    public final void a(Float target, int timeMillis) {
        C_2 entry = new C_2(target, x_2.c);
        entry.c = 0;
        a.h(timeMillis, entry);
    }
}
