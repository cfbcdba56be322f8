/*
 * Captures every argument of one ComponentsKt.ActionTile call plus its changed mask, and on invoke
 * repeats that call with the Composer passed as the first argument. The second argument is not
 * read, so the replay always uses the captured values.
 */
package app.theme;

import components.ComponentsKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Replays ComponentsKt.ActionTile in constructor order. $text is the text, $level the
 * HeadingLevel, $color a long and $typeface the typeface.
 */
public final class ActionComposableLambda implements Function2<Object, Object, Object> {
    /**
     * Changed mask from the original call; invoke sets its bit 0 and passes it through
     * RecomposeScopeImplKt.updateChangedFlags rather than using it raw.
     */
    public final int $$changed;
    public final float $size;
    public final ReadingTypeface $typeface;
    public final long $color;
    public final boolean $dimmed;
    public final boolean $fixedSize;
    public final Modifier $modifier;
    public final AnnotatedString $text;
    public final HeadingLevel $level;

    public ActionComposableLambda(AnnotatedString text, Modifier modifier, HeadingLevel level, float size, boolean fixedSize, long color, ReadingTypeface typeface, boolean dimmed, int changed) {
        this.$text = text;
        this.$modifier = modifier;
        this.$level = level;
        this.$size = size;
        this.$fixedSize = fixedSize;
        this.$color = color;
        this.$typeface = typeface;
        this.$dimmed = dimmed;
        this.$$changed = changed;
    }

    @Override // Function2.invoke
    public final Object invoke(Object composerObject, Object changedObject) {
        // A first argument that is not a Composer makes the cast throw ClassCastException before
        // ActionTile runs.
        ComponentsKt.ActionTile(this.$text, this.$modifier, this.$level, this.$size, this.$fixedSize, this.$color, this.$typeface, this.$dimmed, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
