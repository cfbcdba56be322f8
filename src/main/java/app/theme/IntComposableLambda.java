/*
 * Stores the spec, font size, palette, clip flag and changed mask of one
 * CoverComponents.CoverLabel call, and repeats that call with the Composer passed to invoke.
 */
package app.theme;

import cover.CoverComponents;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Replays CoverComponents.CoverLabel in constructor order.
 */
public final class IntComposableLambda implements Function2<Object, Object, Object> {
    public final int $$changed;
    public final boolean $clip;
    public final float $fontSize;
    public final ContentPalette $palette;
    public final CoverSpec $spec;

    public IntComposableLambda(CoverSpec spec, float fontSize, ContentPalette palette, boolean clip, int changed) {
        this.$spec = spec;
        this.$fontSize = fontSize;
        this.$palette = palette;
        this.$clip = clip;
        this.$$changed = changed;
    }

    @Override // Function2.invoke
    public final Object invoke(Object composerObject, Object changedObject) {
        ((Integer) changedObject).intValue();
        // The second invoke argument is unboxed and discarded on the preceding line, so it must be
        // a non-null Integer. Bit 0 of the stored mask is set before updateChangedFlags.
        CoverComponents.CoverLabel(this.$spec, this.$fontSize, this.$palette, this.$clip, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
