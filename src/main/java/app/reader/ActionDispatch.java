package app.reader;

import com.jallaza.colophon.session.ColophonSession;
import com.jallaza.colophon.session.SessionState;

/**
 * Three screens in one class, chosen by action: 0 the shelf screen, 1 the appearance theme with
 * store as content, any other value the appearance sheet. value, state and store are cast per
 * branch, so each action needs matching argument types.
 */
public final class ActionDispatch implements H2.e_2 {

    public final int action;
    public final Object value;
    public final Object state;
    public final Object store;
    public final int changedFlags;

    public ActionDispatch(Object value, Object state, Object store, int changedFlags, int action) {
        this.action = action;
        this.value = value;
        this.state = state;
        this.store = store;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int action = this.action;
        K.p_2 composer = (K.p_2) obj;
        Integer integer = (Integer) obj2;
        switch (action) {
            case 0: {
                integer.intValue();
                // Bit 0 of changedFlags is set in every branch before it is passed on.
                int changed = K.d_2.T(changedFlags | 1);
                LibraryScreens.shelfScreen((ColophonSession) value, (SessionState) this.state, (ShareInboxViewModel) this.store, composer, changed);
                return t2.p_2.a;
            }
            case 1: {
                integer.getClass();
                int changed = K.d_2.T(changedFlags | 1);
                S.a_2 content = (S.a_2) this.store;
                ReaderScreensKt.applyAppearanceTheme((ReaderAppearance) value, (W.q_2) this.state, content, composer, changed);
                return t2.p_2.a;
            }
            default: {
                integer.intValue();
                int changed = K.d_2.T(changedFlags | 1);
                ReaderScreensKt.showAppearanceSheet((ReaderAppearance) value, (H2.c_2) this.state, (H2.a_2) this.store, composer, changed);
                return t2.p_2.a;
            }
        }
    }
}
