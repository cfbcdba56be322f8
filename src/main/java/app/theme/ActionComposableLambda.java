package app.theme;

import components.ComponentsKt;

/**
 * Replays ComponentsKt.ActionTile in constructor order. $shadow is the text, $shape the
 * HeadingLevel, $collector a long and $appearance the typeface.
 */
public final class ActionComposableLambda implements H2.e_2 {
    public final int $$changed;
    public final float $align;
    public final ReadingTypeface $appearance;
    public final long $collector;
    public final boolean $content;
    public final boolean $density;
    public final W.q_2 $key;
    public final C0.f_2 $shadow;
    public final HeadingLevel $shape;

    public ActionComposableLambda(C0.f_2 text, W.q_2 key, HeadingLevel headingLevel, float align, boolean density, long collector, ReadingTypeface readingTypeface, boolean content, int changed) {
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
        ComponentsKt.ActionTile(this.$shadow, this.$key, this.$shape, this.$align, this.$density, this.$collector, this.$appearance, this.$content, (K.p_2) composerObject, K.d_2.T(this.$$changed | 1));
        return t2.p_2.a;
    }
}
