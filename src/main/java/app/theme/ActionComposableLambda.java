package app.theme;

import components.ComponentsKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Replays ComponentsKt.ActionTile in constructor order. $shadow is the text, $shape the
 * HeadingLevel, $collector a long and $appearance the typeface.
 */
public final class ActionComposableLambda implements Function2<Object, Object, Object> {
    public final int $$changed;
    public final float $align;
    public final ReadingTypeface $appearance;
    public final long $collector;
    public final boolean $content;
    public final boolean $density;
    public final Modifier $key;
    public final AnnotatedString $shadow;
    public final HeadingLevel $shape;

    public ActionComposableLambda(AnnotatedString text, Modifier key, HeadingLevel headingLevel, float align, boolean density, long collector, ReadingTypeface readingTypeface, boolean content, int changed) {
        this.$shadow = text;
        this.$key = key;
        this.$shape = headingLevel;
        this.$align = align;
        this.$density = density;
        this.$collector = collector;
        this.$appearance = readingTypeface;
        this.$content = content;
        this.$$changed = changed;
    }

    /**
     * Forwards $$changed with bit 0 set and ignores the second argument. There is no defaults
     * word.
     */
    @Override // H2.e_2
    public final Object invoke(Object composerObject, Object changedObject) {
        ComponentsKt.ActionTile(this.$shadow, this.$key, this.$shape, this.$align, this.$density, this.$collector, this.$appearance, this.$content, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
