/*
 * Captures one ButtonKt.CapsuleButton call, with its label, click action, modifier, icon, shape,
 * two display flags, description and changed mask, and replays it with the Composer given to
 * invoke. No defaults mask is stored or passed.
 */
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
 * Replays ButtonKt.CapsuleButton in constructor order.
 */
public final class LabelComposableLambda implements Function2<Object, Object, Object> {
    public final int $$changed;
    public final Function0 $action;
    public final ImageVector $icon;
    public final Modifier $modifier;
    public final boolean $compact;
    public final Shape $shape;
    public final boolean $filled;
    /**
     * The two String fields, $text and $description, sit first and eighth in the call; keeping
     * that order matters because swapping them would still compile.
     */
    public final String $text;
    public final String $description;

    public LabelComposableLambda(String text, Function0 action, Modifier modifier, ImageVector icon, Shape shape, boolean filled, boolean compact, String description, int changed) {
        this.$text = text;
        this.$action = action;
        this.$modifier = modifier;
        this.$icon = icon;
        this.$shape = shape;
        this.$filled = filled;
        this.$compact = compact;
        this.$description = description;
        this.$$changed = changed;
    }

    @Override // Function2.invoke
    public final Object invoke(Object composerObject, Object changedObject) {
        // The second invoke argument is ignored and never cast; the changed mask gets bit 0 set
        // before updateChangedFlags.
        ButtonKt.CapsuleButton(this.$text, this.$action, this.$modifier, this.$icon, this.$shape, this.$filled, this.$compact, this.$description, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
