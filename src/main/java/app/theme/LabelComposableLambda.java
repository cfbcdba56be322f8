package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Replays ButtonKt.CapsuleButton in constructor order. $style and $radius are booleans despite
 * their names.
 */
public final class LabelComposableLambda implements Function2<Object, Object, Object> {
    public final int $$changed;
    public final Function0 $action;
    public final ImageVector $color;
    public final Modifier $modifier;
    public final boolean $radius;
    public final Shape $shape;
    public final boolean $style;
    public final String $text;
    public final String $type;

    public LabelComposableLambda(String text, Function0 action, Modifier modifier, ImageVector color, Shape shape, boolean style, boolean radius, String type, int changed) {
        this.$text = text;
        this.$action = action;
        this.$modifier = modifier;
        this.$color = color;
        this.$shape = shape;
        this.$style = style;
        this.$radius = radius;
        this.$type = type;
        this.$$changed = changed;
    }

    /**
     * Has no defaults word; only $$changed is forwarded, with bit 0 set.
     */
    @Override // H2.e_2
    public final Object invoke(Object composerObject, Object changedObject) {
        ButtonKt.CapsuleButton(this.$text, this.$action, this.$modifier, this.$color, this.$shape, this.$style, this.$radius, this.$type, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
