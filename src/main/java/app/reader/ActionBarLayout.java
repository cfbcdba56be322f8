package app.reader;

import app.invite.Passage;

/**
 * Button slot for a page slice. It builds one click action from the session, range, content and
 * state, and reuses it across recompositions until one of those inputs changes.
 */
public final class ActionBarLayout implements H2.e_2 {

    public final Passage session;
    public final int start;
    public final int end;
    public final H2.e_2 content;
    public final K.c0_2 state;
    public final boolean enabled;
    public final boolean busy;

    public ActionBarLayout(Passage session, int start, int end, H2.e_2 content, K.c0_2 state, boolean enabled, boolean busy) {
        this.session = session;
        this.start = start;
        this.end = end;
        this.content = content;
        this.state = state;
        this.enabled = enabled;
        this.busy = busy;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        K.p_2 composer = (K.p_2) obj;
        // Nothing changed and the composer may skip: leave the group as it is
        if ((((Integer) obj2).intValue() & 3) == 2 && composer.x()) {
            composer.L();
        } else {
            Passage session = this.session;
            boolean changed = composer.h(session);
            int start = this.start;
            changed = changed | composer.d(start);
            int end = this.end;
            changed = changed | composer.d(end);
            H2.e_2 content = this.content;
            changed = changed | composer.f(content);
            K.c0_2 state = this.state;
            changed = changed | composer.f(state);
            // A new PageSliceTask is made only when an input changed or nothing is stored yet.
            // Otherwise the stored action is passed on as it is.
            Object remembered = composer.G();
            if (changed || remembered == K.l_2.a) {
                remembered = new PageSliceTask(session, start, end, content, state);
                composer.a0(remembered);
            }
            // The third argument is true only while enabled is true and busy is false.
            H.s0_2.f((H2.a_2) remembered, null, enabled && !busy, null, null, null, null, null, null, ReaderScreensKt.sliceButtonContent, composer, 805306368, 506);
        }

        return t2.p_2.a;
    }
}
