package app.theme;

public final class ReturnTrueAction implements H2.a_2 {
    public final int classId;
    public final H2.a_2 $callback;

    public ReturnTrueAction(H2.a_2 callback, int classId) {
        this.classId = classId;
        this.$callback = callback;
    }

    /**
     * Runs the callback, discards its result and returns TRUE. If the callback throws, nothing is
     * returned.
     */
    @Override // H2.a_2
    public final Object a() {
        switch (this.classId) {
            case 0:
                this.$callback.a();
                return Boolean.TRUE;
            default:
                this.$callback.a();
                return Boolean.TRUE;
        }
    }
}
