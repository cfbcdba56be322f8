/*
 * Wraps a stored ContentRenderer call as a Function2 so it can be invoked later with a fresh
 * Composer. invoke forwards the captured active flag and content together with an adjusted changed
 * mask.
 */
package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Calls back into the stored ContentRenderer with the captured active flag ($active) and content
 * ($content).
 */
public final class DispatchingLambda implements Function2<Object, Object, Object> {
    /**
     * Selects a branch in invoke, but both branches run the same code, so any classId value gives
     * the same behaviour.
     */
    public final int classId;
    public final int $$changed;
    public final boolean $active;
    public final ContentRenderer $renderer;
    public final ComposableLambda $content;

    public DispatchingLambda(ContentRenderer renderer, boolean active, ComposableLambda content, int changed, int classId) {
        this.classId = classId;
        this.$renderer = renderer;
        this.$active = active;
        this.$content = content;
        this.$$changed = changed;
    }

    @Override // Function2.invoke
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.classId) {
            case 0: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // Unboxing the second argument just above makes a non-Integer or null value throw
                // before render is reached; otherwise its value is unused. The captured mask gets
                // bit 0 set and goes through updateChangedFlags.
                this.$renderer.render(this.$active, this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                this.$renderer.render(this.$active, this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
