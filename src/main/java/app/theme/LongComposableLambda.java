/*
 * Captures the progress value, modifier, two colours, height, label, percent flag and both masks
 * of one ThemeUtils.ProgressRow call, and replays that call with the Composer passed to invoke
 * while ignoring the second argument.
 */
package app.theme;

import common.ThemeUtils;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Replays ThemeUtils.ProgressRow in constructor order. $progress is the double, $modifier the Modifier and
 * $label the String.
 */
public final class LongComposableLambda implements Function2<Object, Object, Object> {
    public final int $$changed;
    public final int $$default;
    public final boolean $showPercent;
    public final double $progress;
    public final float $height;
    public final String $label;
    /**
     * The two colour fields are both long and are passed fill first, then track. The constructor
     * takes them in that same order, so exchanging them compiles without complaint.
     */
    public final long $trackColor;
    public final long $fillColor;
    public final Modifier $modifier;

    public LongComposableLambda(double progress, Modifier modifier, long fillColor, long trackColor, float height, String label, boolean showPercent, int changed, int defaults) {
        this.$progress = progress;
        this.$modifier = modifier;
        this.$fillColor = fillColor;
        this.$trackColor = trackColor;
        this.$height = height;
        this.$label = label;
        this.$showPercent = showPercent;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // Function2.invoke
    public final Object invoke(Object composerObject, Object changedObject) {
        // $$default is passed through unaltered; only $$changed gets bit 0 set and goes through
        // updateChangedFlags.
        ThemeUtils.ProgressRow(this.$progress, this.$modifier, this.$fillColor, this.$trackColor, this.$height, this.$label, this.$showPercent, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
