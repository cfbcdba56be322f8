package app.theme;

/**
 * Replays ButtonKt.CapsuleButton in constructor order. $style and $radius are booleans despite
 * their names.
 */
public final class LabelComposableLambda implements H2.e_2 {
    public final int $$changed;
    public final H2.a_2 $action;
    public final i0.e_2 $color;
    public final W.q_2 $modifier;
    public final boolean $radius;
    public final Shape $shape;
    public final boolean $style;
    public final String $text;
    public final String $type;

    public LabelComposableLambda(String text, H2.a_2 action, W.q_2 modifier, i0.e_2 color, Shape shape, boolean style, boolean radius, String type, int changed) {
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
        ButtonKt.CapsuleButton(this.$text, this.$action, this.$modifier, this.$color, this.$shape, this.$style, this.$radius, this.$type, (K.p_2) composerObject, K.d_2.T(this.$$changed | 1));
        return t2.p_2.a;
    }
}
