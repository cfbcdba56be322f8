package app.reader;

/**
 * Action 0 sets state to FALSE and flag to TRUE. Any other action empties state to "" and sets
 * flag to FALSE, so state holds a String there.
 */
public final class ResetFormAction implements H2.a_2 {

    public final int action;
    public final K.c0_2 state;
    public final K.c0_2 flag;

    public ResetFormAction(K.c0_2 state, K.c0_2 flag, int action) {
        this.action = action;
        this.state = state;
        this.flag = flag;
    }

    @Override
    public final Object a() {
        switch (this.action) {
            case 0: {
                this.state.setValue(Boolean.FALSE);
                Boolean value = Boolean.TRUE;
                this.flag.setValue(value);
                return t2.p_2.a;
            }
            default:
                this.state.setValue("");
                this.flag.setValue(Boolean.FALSE);
                return t2.p_2.a;
        }
    }
}
