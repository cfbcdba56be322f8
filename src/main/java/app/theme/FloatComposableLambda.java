/*
 * Captures the arguments of one CoverComponents.CoverCard call, including the changed and defaults
 * masks, and replays that call against the Composer passed to invoke.
 */
package app.theme;

import cover.CoverComponents;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Replays CoverComponents.CoverCard with the captured arguments. $palette holds the
 * ContentPalette argument and $modifier the Modifier argument.
 */
public final class FloatComposableLambda implements Function2<Object, Object, Object> {
    public final Modifier $modifier;
    public final int $$changed;
    /**
     * Defaults mask, passed unchanged as the last argument of CoverCard.
     */
    public final int $$default;
    public final ContentPalette $palette;
    public final boolean $clip;
    public final float $size;
    public final CoverSpec $spec;

    public FloatComposableLambda(CoverSpec spec, Modifier modifier, float size, ContentPalette palette, boolean clip, int changed, int defaults) {
        this.$spec = spec;
        this.$modifier = modifier;
        this.$size = size;
        this.$palette = palette;
        this.$clip = clip;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // Function2.invoke
    public final Object invoke(Object composerObject, Object changedObject) {
        // The second invoke argument is not read or cast. Only $$changed is adjusted: bit 0 is set
        // and the result goes through updateChangedFlags, while $clip, $size and the rest go
        // through as captured.
        CoverComponents.CoverCard(this.$spec, this.$modifier, this.$size, this.$palette, this.$clip, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
