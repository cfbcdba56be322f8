package app.theme;

import cover.CoverComponents;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Replays CoverComponents.CoverCard with the captured arguments. $alignment holds the
 * ContentPalette argument and $badge the Modifier argument.
 */
public final class FloatComposableLambda implements Function2<Object, Object, Object> {
    public final Modifier $badge;
    public final int $$changed;
    public final int $$default;
    public final ContentPalette $alignment;
    public final boolean $clip;
    public final float $radius;
    public final CoverSpec $scope;

    public FloatComposableLambda(CoverSpec coverSpec, Modifier badge, float radius, ContentPalette contentPalette, boolean clip, int changed, int defaults) {
        this.$scope = coverSpec;
        this.$badge = badge;
        this.$radius = radius;
        this.$alignment = contentPalette;
        this.$clip = clip;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    /**
     * The second argument is never read. $$changed is forwarded with bit 0 forced on, and
     * $$default is forwarded as stored.
     */
    @Override // H2.e_2
    public final Object invoke(Object composerObject, Object changedObject) {
        CoverComponents.CoverCard(this.$scope, this.$badge, this.$radius, this.$alignment, this.$clip, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
