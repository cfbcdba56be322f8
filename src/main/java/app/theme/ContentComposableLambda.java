package app.theme;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Replays ButtonKt.ButtonSurface in constructor order. $listener is the first argument and
 * $transition the ContentRenderer; $scope is a boolean and $invoke a String.
 */
public final class ContentComposableLambda implements Function2<Object, Object, Object> {
    public final int $$changed;
    public final int $$default;
    public final Modifier $appearance;
    public final String $invoke;
    public final int $key;
    public final Function0 $listener;
    public final ComposableLambda $modifier;
    public final boolean $scope;
    public final MutableInteractionSource $theme;
    public final ContentRenderer $transition;

    public ContentComposableLambda(Function0 listener, ContentRenderer contentRenderer, Modifier appearance, boolean scope, String invoke, MutableInteractionSource theme, int key, ComposableLambda modifier, int changed, int defaults) {
        this.$listener = listener;
        this.$transition = contentRenderer;
        this.$appearance = appearance;
        this.$scope = scope;
        this.$invoke = invoke;
        this.$theme = theme;
        this.$key = key;
        this.$modifier = modifier;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    /**
     * $$default passes through unchanged while $$changed gets bit 0 set. The second argument is
     * ignored.
     */
    @Override // H2.e_2
    public final Object invoke(Object composerObject, Object changedObject) {
        ButtonKt.ButtonSurface(this.$listener, this.$transition, this.$appearance, this.$scope, this.$invoke, this.$theme, this.$key, this.$modifier, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
