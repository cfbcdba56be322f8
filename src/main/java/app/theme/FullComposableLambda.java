package app.theme;

import components.ComponentsKt;

/**
 * Replays ComponentsKt.FullCard with all fourteen captured values in constructor order. $invoke
 * and $key are both H2.a_2 values, and $width is a double.
 */
public final class FullComposableLambda implements H2.e_2 {
    public final int $$changed;
    public final int $$default;
    public final ContentPalette $alignment;
    public final String $end;
    public final H2.a_2 $invoke;
    public final H2.a_2 $key;
    public final String $label;
    public final W.q_2 $modifier;
    public final CoverSpec $scope;
    public final W.q_2 $style;
    public final W.q_2 $subtitle;
    public final String $title;
    public final String $value;
    public final double $width;

    public FullComposableLambda(CoverSpec coverSpec, String value, String title, String label, double width, W.q_2 modifier, ContentPalette contentPalette, String end, W.q_2 subtitle, W.q_2 style, H2.a_2 invoke, H2.a_2 key, int changed, int defaults) {
        this.$scope = coverSpec;
        this.$value = value;
        this.$title = title;
        this.$label = label;
        this.$width = width;
        this.$modifier = modifier;
        this.$alignment = contentPalette;
        this.$end = end;
        this.$subtitle = subtitle;
        this.$style = style;
        this.$invoke = invoke;
        this.$key = key;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // H2.e_2
    public final Object invoke(Object composerObject, Object changedObject) {
        // Unlike the other lambdas here, $$default also goes through K.d_2.T, though without bit 0
        // forced on.
        int changedFlags = K.d_2.T(this.$$changed | 1);
        int defaultFlags = K.d_2.T(this.$$default);
        ComponentsKt.FullCard(this.$scope, this.$value, this.$title, this.$label, this.$width, this.$modifier, this.$alignment, this.$end, this.$subtitle, this.$style, this.$invoke, this.$key, (K.p_2) composerObject, changedFlags, defaultFlags);
        return t2.p_2.a;
    }
}
