package app.reader;

import app.invite.SavedRow;
import app.theme.AppIcons;

/**
 * Action 0 draws the waveform icon, described as "Actions for " plus the row title. Any other
 * action draws the title as text.
 */
public final class TitleContent implements H2.e_2 {

    public final int action;
    public final SavedRow item;

    public TitleContent(SavedRow item, int action) {
        this.action = action;
        this.item = item;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.action) {
            case 0: {
                K.p_2 composer = (K.p_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    // A null title makes concat throw NullPointerException.
                    H.P_2.a((i0.e_2) AppIcons.waveformIcon.getValue(), "Actions for ".concat(item.title), null, 0L, composer, 0, 12);
                }
                return t2.p_2.a;
            }
            default: {
                K.p_2 composer = (K.p_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    H.W0_2.b(item.title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 0, 0, 131070);
                }
                return t2.p_2.a;
            }
        }
    }
}
