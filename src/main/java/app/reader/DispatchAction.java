package app.reader;

/**
 * Three screens share this class, and action picks the call: 0 the input field, 1 a copyable row,
 * any other value the join screen. Each branch casts value and store to its own types.
 */
public final class DispatchAction implements H2.e_2 {

    public final int action;
    public final Object value;
    public final Object store;
    public final int state;

    public DispatchAction(int state, int action, Object value, Object store) {
        this.action = action;
        this.value = value;
        this.store = store;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int action = this.action;
        K.p_2 composer = (K.p_2) obj;
        ((Integer) obj2).intValue();
        switch (action) {
            case 0: {
                // The state is passed on with bit 0 always set, then through K.d_2.T.
                int changed = K.d_2.T(state | 1);
                ReaderScreensKt.showInputField((String) value, (H2.c_2) this.store, composer, changed);
                return t2.p_2.a;
            }
            case 1: {
                int changed = K.d_2.T(state | 1);
                LibraryScreens.copyableRow((String) value, (String) this.store, composer, changed);
                return t2.p_2.a;
            }
            default: {
                int changed = K.d_2.T(state | 1);
                LibraryScreens.joinScreen((ShareInboxViewModel) value, (H2.a_2) this.store, composer, changed);
                return t2.p_2.a;
            }
        }
    }
}
