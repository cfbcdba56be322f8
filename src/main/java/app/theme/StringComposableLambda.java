/*
 * Stores the text, modifier, colour, line limit and both masks of one ThemeUtils.LabelText call,
 * and replays the call against the Composer handed to invoke.
 */
package app.theme;

import common.ThemeUtils;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Replays ThemeUtils.LabelText. $text is the String argument and $maxLines an int.
 */
public final class StringComposableLambda implements Function2<Object, Object, Object> {
    public final int $$changed;
    public final int $$default;
    /**
     * Colour passed to LabelText as its long third argument.
     */
    public final long $textColor;
    public final int $maxLines;
    public final String $text;
    public final Modifier $modifier;

    public StringComposableLambda(String text, Modifier modifier, long textColor, int maxLines, int changed, int defaults) {
        this.$text = text;
        this.$modifier = modifier;
        this.$textColor = textColor;
        this.$maxLines = maxLines;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // Function2.invoke
    public final Object invoke(Object composerObject, Object changedObject) {
        // The second invoke argument is never read. Bit 0 of $$changed is set before
        // updateChangedFlags, while $$default passes unchanged.
        ThemeUtils.LabelText(this.$text, this.$modifier, this.$textColor, this.$maxLines, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
