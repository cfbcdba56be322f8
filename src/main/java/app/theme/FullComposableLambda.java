/*
 * Holds the values of one ComponentsKt.FullCard call, including two callbacks, three modifiers and
 * the changed and defaults masks, and replays the call against the Composer given to invoke. The
 * class implements the raw Function2 type, so invoke takes and returns plain Object, and its
 * second argument is never read.
 */
package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import components.ComponentsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Replays ComponentsKt.FullCard with all fourteen captured values in constructor order. $onOpen
 * and $onAction are both Function0 values, and $progress is a double.
 */
public final class FullComposableLambda implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final ContentPalette $palette;
    public final String $summary;
    public final Function0 $onOpen;
    public final Function0 $onAction;
    public final String $footer;
    public final Modifier $modifier;
    public final CoverSpec $cover;
    public final Modifier $actionModifier;
    public final Modifier $bodyModifier;
    public final String $subtitle;
    public final String $title;
    public final double $progress;

    public FullComposableLambda(CoverSpec cover, String title, String subtitle, String footer, double progress, Modifier modifier, ContentPalette palette, String summary, Modifier bodyModifier, Modifier actionModifier, Function0 onOpen, Function0 onAction, int changed, int defaults) {
        this.$cover = cover;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$footer = footer;
        this.$progress = progress;
        this.$modifier = modifier;
        this.$palette = palette;
        this.$summary = summary;
        this.$bodyModifier = bodyModifier;
        this.$actionModifier = actionModifier;
        this.$onOpen = onOpen;
        this.$onAction = onAction;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        // Unlike the other lambdas here, $$default also goes through updateChangedFlags, though without bit 0
        // forced on.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // Example: a $$changed of 0 becomes 1 before updateChangedFlags, while a $$default of 0 is
        // passed to it as 0.
        int defaultFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$default);
        // Argument order follows the constructor, except that the Composer and both adjusted masks
        // are appended after $onAction. Swapping any two same-typed values, such as the String,
        // Modifier or Function0 fields, would still compile but would reorder the card's inputs.
        ComponentsKt.FullCard(this.$cover, this.$title, this.$subtitle, this.$footer, this.$progress, this.$modifier, this.$palette, this.$summary, this.$bodyModifier, this.$actionModifier, this.$onOpen, this.$onAction, (Composer) composerObject, changedFlags, defaultFlags);
        return kotlin.Unit.INSTANCE;
    }
}
