package app.theme;

import cover.CoverComponents;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Replays CoverComponents.CoverLabel. $radius holds the ContentPalette argument, not a radius.
 */
public final class IntComposableLambda implements Function2<Object, Object, Object> {
    public final int $$changed;
    public final boolean $clip;
    public final float $fontSize;
    public final ContentPalette $radius;
    public final CoverSpec $scope;

    public IntComposableLambda(CoverSpec coverSpec, float fontSize, ContentPalette contentPalette, boolean clip, int changed) {
        this.$scope = coverSpec;
        this.$fontSize = fontSize;
        this.$radius = contentPalette;
        this.$clip = clip;
        this.$$changed = changed;
    }

    /**
     * Unboxing throws if the second argument is not an Integer; otherwise its value is unused.
     * $$changed goes out with bit 0 set.
     */
    @Override // H2.e_2
    public final Object invoke(Object composerObject, Object changedObject) {
        ((Integer) changedObject).intValue();
        CoverComponents.CoverLabel(this.$scope, this.$fontSize, this.$radius, this.$clip, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
