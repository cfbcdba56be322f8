/*
 * A restart lambda that recomposes CoverCard with ten captured values. invoke casts its first
 * argument to a Composer, ignores the second, and forwards the captured spec, texts, modifier,
 * progress, icon and action together with an updated change mask.
 */
package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ThemeContentLambda implements Function2<Object, Object, Object> {
    public final CoverSpec spec;
    public final String description;
    public final String hint;
    public final Modifier modifier;
    public final String leadingText;
    public final String trailingText;
    public final Double progress;
    public final ImageVector icon;
    public final Function0 action;
    /**
     * The change mask from the original CoverCard call, reused on every restart.
     */
    public final int changed;

    public ThemeContentLambda(CoverSpec spec, String description, String hint, Modifier modifier, String leadingText, String trailingText, Double progress, ImageVector icon, Function0 action, int changed) {
        this.spec = spec;
        this.description = description;
        this.hint = hint;
        this.modifier = modifier;
        this.leadingText = leadingText;
        this.trailingText = trailingText;
        this.progress = progress;
        this.icon = icon;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument, the runtime's own change mask, is ignored in favour of the captured
        // one.
        Composer composer = (Composer) obj;
        // Bit 0 is forced on in the captured mask before it passes through updateChangedFlags; the other nine
        // arguments are forwarded unchanged.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        CoverSpec spec = this.spec;
        String description = this.description;
        String hint = this.hint;
        ImageVector icon = this.icon;
        Function0 action = this.action;
        // leadingText, trailingText and progress are read straight from the fields and the rest
        // from the local copies above. Both hold the same captured values.
        cover.CoverCardKt.CoverCard(spec, description, hint, this.modifier, leadingText, trailingText, progress, icon, action, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
