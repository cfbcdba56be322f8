package app.reader;

/**
 * Shared setter for one state, where action picks the value written. 0, 5, 6, 7 and 8 write null.
 * 1, 3, 10 to 13, 16 and 17 write false. 2, 4, 9 and any other value write true. 14 and 15 call
 * LibraryScreens.setFlag with true and false.
 */
public final class FlagSetterAction implements H2.a_2 {

    public final int action;
    public final K.c0_2 state;

    public FlagSetterAction(K.c0_2 state, int action) {
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object a() {
        // Callers rely on these numbers: 7 and 8 clear editingState, and 12, 13 and 17 write false
        // for the clear and header buttons. Renumbering changes what they do.
        switch (this.action) {
            case 0:
                this.state.setValue(null);
                return t2.p_2.a;
            case 1:
                this.state.setValue(false);
                return t2.p_2.a;
            case 2:
                this.state.setValue(true);
                return t2.p_2.a;
            case 3:
                this.state.setValue(false);
                return t2.p_2.a;
            case 4:
                this.state.setValue(true);
                return t2.p_2.a;
            case 5:
                this.state.setValue(null);
                return t2.p_2.a;
            case 6:
                this.state.setValue(null);
                return t2.p_2.a;
            case 7:
                this.state.setValue(null);
                return t2.p_2.a;
            case 8:
                this.state.setValue(null);
                return t2.p_2.a;
            case 9:
                this.state.setValue(true);
                return t2.p_2.a;
            case 10:
                this.state.setValue(false);
                return t2.p_2.a;
            case 11:
                this.state.setValue(false);
                return t2.p_2.a;
            case 12:
                this.state.setValue(false);
                return t2.p_2.a;
            case 13:
                this.state.setValue(false);
                return t2.p_2.a;
            case 14:
                LibraryScreens.setFlag(this.state, true);
                return t2.p_2.a;
            case 15:
                LibraryScreens.setFlag(this.state, false);
                return t2.p_2.a;
            case 16:
                this.state.setValue(false);
                return t2.p_2.a;
            case 17:
                this.state.setValue(false);
                return t2.p_2.a;
            default:
                this.state.setValue(true);
                return t2.p_2.a;
        }
    }
}
