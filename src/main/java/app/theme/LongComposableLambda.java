package app.theme;

import common.ThemeUtils;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Replays ThemeUtils.ProgressRow in constructor order. $colors is the double, $start the Modifier and
 * $end the String, whatever the names suggest.
 */
public final class LongComposableLambda implements Function2<Object, Object, Object> {
    public final int $$changed;
    public final int $$default;
    public final boolean $color;
    public final double $colors;
    public final float $duration;
    public final String $end;
    public final long $offsetY;
    public final long $progress;
    public final Modifier $start;

    public LongComposableLambda(double colors, Modifier start, long progress, long offsetY, float duration, String end, boolean color, int changed, int defaults) {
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
        ThemeUtils.ProgressRow(this.$colors, this.$start, this.$progress, this.$offsetY, this.$duration, this.$end, this.$color, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
