/*
 * Keeps all ten values of one ButtonKt.ButtonSurface call, including the changed and default
 * masks, and replays the call with the Composer given to invoke. Only the Composer differs between
 * replays; every other value, including $content and $renderer, comes from construction.
 */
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
 * Replays ButtonKt.ButtonSurface in constructor order. $onClick is the first argument and
 * $renderer the ContentRenderer; $enabled is a boolean and $label a String.
 */
public final class ContentComposableLambda implements Function2<Object, Object, Object> {
    public final int $$changed;
    /**
     * Defaults mask from the original call; unlike $$changed, it reaches ButtonSurface unmodified.
     */
    public final int $$default;
    public final Modifier $modifier;
    public final String $label;
    public final int $role;
    public final Function0 $onClick;
    public final ComposableLambda $content;
    public final boolean $enabled;
    public final MutableInteractionSource $interactionSource;
    public final ContentRenderer $renderer;

    public ContentComposableLambda(Function0 onClick, ContentRenderer renderer, Modifier surfaceModifier, boolean enabled, String label, MutableInteractionSource interactionSource, int role, ComposableLambda content, int changed, int defaults) {
        this.$onClick = onClick;
        this.$renderer = renderer;
        // The constructor parameter is surfaceModifier, but it is stored as $modifier, the third
        // argument of ButtonSurface.
        this.$modifier = surfaceModifier;
        this.$enabled = enabled;
        this.$label = label;
        this.$interactionSource = interactionSource;
        this.$role = role;
        this.$content = content;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // Function2.invoke
    public final Object invoke(Object composerObject, Object changedObject) {
        // The second invoke argument is ignored here and never even cast, so any value is
        // accepted. Bit 0 of $$changed is set before updateChangedFlags.
        ButtonKt.ButtonSurface(this.$onClick, this.$renderer, this.$modifier, this.$enabled, this.$label, this.$interactionSource, this.$role, this.$content, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
