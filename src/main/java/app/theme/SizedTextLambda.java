package app.theme;

/**
 * Draws text in weight h. $borderColor is the font size, $typography the density and $theme
 * supplies the colour.
 */
public final class SizedTextLambda implements H2.e_2 {
    public final FontWeightResolver $alignment;
    public final float $alpha;
    public final float $borderColor;
    public final boolean $color;
    public final W.q_2 $modifier;
    public final TypecaseColors $theme;
    public final O0.b_2 $typography;
    public final C0.f_2 $value;

    public SizedTextLambda(C0.f_2 text, W.q_2 modifier, TypecaseColors typecaseColors, FontWeightResolver fontWeightResolver, float borderColor, float alpha, boolean color, O0.b_2 density) {
        this.$value = text;
        this.$modifier = modifier;
        this.$theme = typecaseColors;
        this.$alignment = fontWeightResolver;
        this.$borderColor = borderColor;
        this.$alpha = alpha;
        this.$color = color;
        this.$typography = density;
    }

    @Override // H2.e_2
    public final Object invoke(Object composerObject, Object changedObject) {
        long sp;
        K.p_2 composer = (K.p_2) composerObject;
        if ((((Integer) changedObject).intValue() & 3) != 2 || !composer.x()) {
            long primaryColor = this.$theme.primary;
            FontWeightResolver fontWeightResolver = this.$alignment;
            float size = this.$borderColor;
            // $color chooses density scaling through N; otherwise the size goes to l0.c_2.H.
            if (this.$color) {
                sp = this.$typography.N(size);
            } else {
                sp = l0.c_2.H(4294967296L, size);
            }
            long fontSize = sp;
            // The spacing ratio is $alpha plus 1.2, so 0.3 gives 1.5, with no dependence on size.
            long pack = l0.c_2.H(8589934592L, this.$alpha + 1.2f);
            H0.l_2 bold = H0.l_2.h;
            H.W0_2.c(this.$value, this.$modifier, primaryColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, C0.K_2.a(fontWeightResolver.fontFor(fontSize, bold), 0L, 0L, null, null, 0L, 0, pack, null, null, 16646143), composer, 0, 0, 131064);
            return t2.p_2.a;
        }
        composer.L();
        return t2.p_2.a;
    }
}
