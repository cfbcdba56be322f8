package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Calls back into the stored ContentRenderer with the captured active flag ($modifier) and content
 * ($size).
 */
public final class DispatchingLambda implements Function2<Object, Object, Object> {
    public final int classId;
    public final int $$changed;
    public final boolean $modifier;
    public final ContentRenderer $mutationCounter;
    public final ComposableLambda $size;

    public DispatchingLambda(ContentRenderer contentRenderer, boolean modifier, ComposableLambda size, int changed, int classId) {
        this.classId = classId;
        this.$mutationCounter = contentRenderer;
        this.$modifier = modifier;
        this.$size = size;
        this.$$changed = changed;
    }

    @Override // H2.e_2
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.classId) {
            case 0: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // Unboxing throws on a non-Integer argument. The value itself is unused; $$changed
                // with bit 0 set is sent instead.
                this.$mutationCounter.render(this.$modifier, this.$size, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                this.$mutationCounter.render(this.$modifier, this.$size, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
