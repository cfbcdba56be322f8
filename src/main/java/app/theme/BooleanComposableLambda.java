package app.theme;

import components.ComponentsKt;

/**
 * Replays ComponentsKt.ToggleBadge. $width is its boolean and $style its content.
 */
public final class BooleanComposableLambda implements H2.e_2 {
    public final int $$changed;
    public final S.a_2 $style;
    public final boolean $width;

    public BooleanComposableLambda(boolean width, S.a_2 style, int changed) {
        this.$width = width;
        this.$style = style;
        this.$$changed = changed;
    }

    /**
     * The second argument is only unboxed. $$changed goes out with bit 0 set.
     */
    @Override // H2.e_2
    public final Object invoke(Object composerObject, Object changedObject) {
        ((Integer) changedObject).intValue();
        ComponentsKt.ToggleBadge(this.$width, this.$style, (K.p_2) composerObject, K.d_2.T(this.$$changed | 1));
        return t2.p_2.a;
    }
}
