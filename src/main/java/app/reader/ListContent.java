package app.reader;

import java.util.List;

import app.invite.Passage;

/**
 * Two panels share this class. Action 0 shows the save error dialog, with session as a Passage and
 * state as H2.e_2. Any other action shows the highlights panel, with session as a List and state
 * as H2.h_2. A mismatch throws ClassCastException.
 */
public final class ListContent implements H2.e_2 {

    public final int action;
    public final Object session;
    public final boolean enabled;
    public final String version;
    public final H2.a_2 info;
    public final t2.c_2 state;
    public final int changedFlags;

    public ListContent(Object session, boolean enabled, String version, H2.a_2 info, t2.c_2 state, int changedFlags, int action) {
        this.action = action;
        this.session = session;
        this.enabled = enabled;
        this.version = version;
        this.info = info;
        this.state = state;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.action) {
            case 0: {
                K.p_2 composer = (K.p_2) obj;
                ((Integer) obj2).intValue();
                // The screen gets changedFlags with bit 0 set, through K.d_2.T.
                int changed = K.d_2.T(changedFlags | 1);
                ReaderScreensKt.showSaveErrorDialog((Passage) session, enabled, version, this.info, (H2.e_2) state, composer, changed);
                return t2.p_2.a;
            }
            default: {
                K.p_2 composer = (K.p_2) obj;
                ((Integer) obj2).intValue();
                int changed = K.d_2.T(changedFlags | 1);
                ReaderScreensKt.showHighlightsPanel((List) session, enabled, version, this.info, (H2.h_2) state, composer, changed);
                return t2.p_2.a;
            }
        }
    }
}
