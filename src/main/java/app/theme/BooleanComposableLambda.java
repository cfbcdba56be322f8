package app.theme;

import components.ComponentsKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Replays ComponentsKt.ToggleBadge. $width is its boolean and $style its content.
 */
public final class BooleanComposableLambda implements Function2<Object, Object, Object> {
    public final int $$changed;
    public final ComposableLambda $style;
    public final boolean $width;

    public BooleanComposableLambda(boolean width, ComposableLambda style, int changed) {
        this.$width = width;
        this.$style = style;
        this.$$changed = changed;
    }

    /**
     * The second argument is only unboxed. $$changed goes out with bit 0 set.
     */
    @Override // H2.e_2
    public final Object invoke(Object composerObject, Object changedObject) {
        ((Integer) changedObject).intValue();
        ComponentsKt.ToggleBadge(this.$width, (Function2) this.$style, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
