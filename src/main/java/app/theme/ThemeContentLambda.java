package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart callback that calls CoverCard again with the arguments captured from the last
 * composition, so recomposing only this scope repeats the same call.
 */
public final class ThemeContentLambda implements Function2<Object, Object, Object> {
    public final CoverSpec accentColor;
    public final String contentDescription;
    public final String hintText;
    public final Modifier colors;
    public final String leadingText;
    public final String trailingText;
    public final Double alpha;
    public final ImageVector shape;
    public final Function0 background;
    public final int changed;

    public ThemeContentLambda(CoverSpec accentColor, String contentDescription, String hintText, Modifier colors, String leadingText, String trailingText, Double alpha, ImageVector shape, Function0 background, int changed) {
        this.accentColor = accentColor;
        this.contentDescription = contentDescription;
        this.hintText = hintText;
        this.colors = colors;
        this.leadingText = leadingText;
        this.trailingText = trailingText;
        this.alpha = alpha;
        this.shape = shape;
        this.background = background;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 is forced on in the captured mask before it passes through updateChangedFlags; the other nine
        // arguments are forwarded unchanged.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        CoverSpec spec = this.accentColor;
        String description = this.contentDescription;
        String hint = this.hintText;
        ImageVector cardShape = this.shape;
        Function0 action = this.background;
        cover.CoverCardKt.CoverCard(spec, description, hint, this.colors, leadingText, trailingText, alpha, cardShape, action, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
