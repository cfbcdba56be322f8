package app.theme;

import common.ThemeUtils;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Replays ThemeUtils.LabelText. $style is the String argument and $color an int.
 */
public final class StringComposableLambda implements Function2<Object, Object, Object> {
    public final int $$changed;
    public final int $$default;
    public final long $burnInLimit;
    public final int $color;
    public final String $style;
    public final Modifier $tint;

    public StringComposableLambda(String style, Modifier tint, long burnInLimit, int color, int changed, int defaults) {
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
        ThemeUtils.LabelText(this.$style, this.$tint, this.$burnInLimit, this.$color, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
