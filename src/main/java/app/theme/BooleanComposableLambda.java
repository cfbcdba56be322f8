/*
 * Stores the arguments of a ComponentsKt.ToggleBadge call and replays it against the Composer
 * given to invoke, with the stored changed mask adjusted by updateChangedFlags.
 */
package app.theme;

import components.ComponentsKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Replays ComponentsKt.ToggleBadge. $on is its boolean and $content its content.
 */
public final class BooleanComposableLambda implements Function2<Object, Object, Object> {
    public final int $$changed;
    public final ComposableLambda $content;
    public final boolean $on;

    public BooleanComposableLambda(boolean on, ComposableLambda content, int changed) {
        this.$on = on;
        this.$content = content;
        this.$$changed = changed;
    }

    @Override // Function2.invoke
    public final Object invoke(Object composerObject, Object changedObject) {
        ((Integer) changedObject).intValue();
        // The second argument is only unboxed and discarded before this call, but it must still be
        // an Integer or the earlier line throws. $content is passed on as a Function2.
        ComponentsKt.ToggleBadge(this.$on, (Function2) this.$content, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
