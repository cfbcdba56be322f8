package app.theme;

import common.ThemeUtils;

/**
 * Replays ThemeUtils.ProgressRow in constructor order. $colors is the double, $start the W.q_2 and
 * $end the String, whatever the names suggest.
 */
public final class LongComposableLambda implements H2.e_2 {
    public final int $$changed;
    public final int $$default;
    public final boolean $color;
    public final double $colors;
    public final float $duration;
    public final String $end;
    public final long $offsetY;
    public final long $progress;
    public final W.q_2 $start;

    public LongComposableLambda(double colors, W.q_2 start, long progress, long offsetY, float duration, String end, boolean color, int changed, int defaults) {
        this.$colors = colors;
        this.$start = start;
        this.$progress = progress;
        this.$offsetY = offsetY;
        this.$duration = duration;
        this.$end = end;
        this.$color = color;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    /**
     * Ignores the second argument. $$changed goes out with bit 0 set, and $$default goes out
     * unchanged.
     */
    @Override // H2.e_2
    public final Object invoke(Object composerObject, Object changedObject) {
        ThemeUtils.ProgressRow(this.$colors, this.$start, this.$progress, this.$offsetY, this.$duration, this.$end, this.$color, (K.p_2) composerObject, K.d_2.T(this.$$changed | 1), this.$$default);
        return t2.p_2.a;
    }
}
