package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import components.ComponentsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Replays ComponentsKt.FullCard with all fourteen captured values in constructor order. $invoke
 * and $key are both Function0 values, and $width is a double.
 */
public final class FullComposableLambda implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final ContentPalette $alignment;
    public final String $end;
    public final Function0 $invoke;
    public final Function0 $key;
    public final String $label;
    public final Modifier $modifier;
    public final CoverSpec $scope;
    public final Modifier $style;
    public final Modifier $subtitle;
    public final String $title;
    public final String $value;
    public final double $width;

    public FullComposableLambda(CoverSpec coverSpec, String value, String title, String label, double width, Modifier modifier, ContentPalette contentPalette, String end, Modifier subtitle, Modifier style, Function0 invoke, Function0 key, int changed, int defaults) {
        this.$scope = coverSpec;
        this.$value = value;
        this.$title = title;
        this.$label = label;
        this.$width = width;
        this.$modifier = modifier;
        this.$alignment = contentPalette;
        this.$end = end;
        this.$subtitle = subtitle;
        this.$style = style;
        this.$invoke = invoke;
        this.$key = key;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        // Unlike the other lambdas here, $$default also goes through updateChangedFlags, though without bit 0
        // forced on.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int defaultFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$default);
        ComponentsKt.FullCard(this.$scope, this.$value, this.$title, this.$label, this.$width, this.$modifier, this.$alignment, this.$end, this.$subtitle, this.$style, this.$invoke, this.$key, (Composer) composerObject, changedFlags, defaultFlags);
        return kotlin.Unit.INSTANCE;
    }
}
