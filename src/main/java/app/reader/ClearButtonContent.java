package app.reader;

/**
 * Close and dismiss buttons whose click sets state to false, through FlagSetterAction cases 12 and
 * 17. Action 0 shows the close content, any other value the dismiss content.
 */
public final class ClearButtonContent implements H2.e_2 {

    public final int action;
    public final K.c0_2 state;

    public ClearButtonContent(K.c0_2 state, int action) {
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.action) {
            case 0: {
                K.p_2 composer = (K.p_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    // The click action has no inputs to compare. It is created on the first pass
                    // and then always reused, still bound to the state it first saw.
                    Object obj3 = composer.G();
                    if (obj3 == K.l_2.a) {
                        obj3 = new FlagSetterAction(state, 12);
                        composer.a0(obj3);
                    }
                    H.s0_2.f((H2.a_2) obj3, null, false, null, null, null, null, null, null, ReaderScreensKt.closeButtonContent, composer, 805306374, 510);
                }
                return t2.p_2.a;
            }
            default: {
                K.p_2 composer = (K.p_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    Object obj3 = composer.G();
                    if (obj3 == K.l_2.a) {
                        obj3 = new FlagSetterAction(state, 17);
                        composer.a0(obj3);
                    }
                    H.s0_2.f((H2.a_2) obj3, null, false, null, null, null, null, null, null, ReaderScreensKt.dismissButtonContent, composer, 805306374, 510);
                }
                return t2.p_2.a;
            }
        }
    }
}
