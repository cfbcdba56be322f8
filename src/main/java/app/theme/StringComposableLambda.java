package app.theme;

import common.ThemeUtils;

/**
 * Replays ThemeUtils.LabelText. $style is the String argument and $color an int.
 */
public final class StringComposableLambda implements H2.e_2 {
    public final int $$changed;
    public final int $$default;
    public final long $burnInLimit;
    public final int $color;
    public final String $style;
    public final W.q_2 $tint;

    public StringComposableLambda(String style, W.q_2 tint, long burnInLimit, int color, int changed, int defaults) {
        this.$style = style;
        this.$tint = tint;
        this.$burnInLimit = burnInLimit;
        this.$color = color;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    /**
     * $$default is passed exactly as captured, and $$changed with bit 0 set.
     */
    @Override // H2.e_2
    public final Object invoke(Object composerObject, Object changedObject) {
        ThemeUtils.LabelText(this.$style, this.$tint, this.$burnInLimit, this.$color, (K.p_2) composerObject, K.d_2.T(this.$$changed | 1), this.$$default);
        return t2.p_2.a;
    }
}
