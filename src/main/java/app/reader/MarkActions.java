package app.reader;

import app.invite.ItemOperation;

/**
 * Row menu actions. Actions 0 to 3 set the flag false through LibraryScreens.setFlag, then send
 * MarkRead, MarkUnread, Restore or Archive to value. Any other action sets state to FALSE and
 * sends null.
 */
public final class MarkActions implements H2.a_2 {

    public final int action;
    public final H2.c_2 value;
    public final K.c0_2 state;

    public MarkActions(H2.c_2 value, K.c0_2 state, int action) {
        this.action = action;
        this.value = value;
        this.state = state;
    }

    @Override
    public final Object a() {
        switch (this.action) {
            case 0: {
                // The flag is cleared before the operation is sent, so it is already false even if
                // value throws.
                LibraryScreens.setFlag(this.state, false);
                ItemOperation item = ItemOperation.MarkRead;
                value.invoke(item);
                return t2.p_2.a;
            }
            case 1: {
                LibraryScreens.setFlag(this.state, false);
                ItemOperation item = ItemOperation.MarkUnread;
                value.invoke(item);
                return t2.p_2.a;
            }
            case 2: {
                LibraryScreens.setFlag(this.state, false);
                ItemOperation item = ItemOperation.Restore;
                value.invoke(item);
                return t2.p_2.a;
            }
            case 3: {
                LibraryScreens.setFlag(this.state, false);
                ItemOperation item = ItemOperation.Archive;
                value.invoke(item);
                return t2.p_2.a;
            }
            default: {
                this.state.setValue(Boolean.FALSE);
                this.value.invoke(null);
                return t2.p_2.a;
            }
        }
    }
}
