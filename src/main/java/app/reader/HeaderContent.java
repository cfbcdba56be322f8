package app.reader;

import app.header.HeaderBody;

/**
 * Two-level header. Action 0 builds the bar and uses a new HeaderContent with action 1 as the bar
 * content. Action 1 draws the row whose click sets state to false.
 */
public final class HeaderContent implements H2.e_2 {

    public final int action;
    public final K.c0_2 state;
    public final ShareInboxViewModel store;
    public final K.c0_2 flag;

    public HeaderContent(K.c0_2 state, ShareInboxViewModel store, K.c0_2 flag, int action) {
        this.action = action;
        this.state = state;
        this.store = store;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.action) {
            case 0: {
                K.p_2 composer = (K.p_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    // Bar content is this same lambda in its second variant
                    H.B0_2.a(null, null, 0L, 0L, 0.0F, 0.0F, null,
                            S.f_2.b(-321345086, new HeaderContent(this.state, store, flag, 1), composer), composer, 12582912, 127);
                }
                return t2.p_2.a;
            }
            default: {
                K.p_2 composer = (K.p_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    // The FlagSetterAction (case 13) is made once and kept. It holds the state of
                    // that moment, so a later different state is not picked up.
                    Object obj6 = composer.G();
                    K.W_2 empty = K.l_2.a;
                    K.c0_2 state = this.state;
                    if (obj6 == empty) {
                        obj6 = new FlagSetterAction(state, 13);
                        composer.a0(obj6);
                    }
                    // HeaderBody gets the same store, flag and state, with 2 as its last argument.
                    i3.k_2.k((H2.a_2) obj6, null, null, null, null, S.f_2.b(1540904853, new HeaderBody(store, flag, state, 2), composer),
                            composer, 12583350);
                }
                return t2.p_2.a;
            }
        }
    }
}
