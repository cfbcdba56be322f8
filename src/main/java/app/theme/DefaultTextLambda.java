package app.theme;

/**
 * Draws the text at 85% of $typography in the primary colour. $width holds the text and $fontSize
 * the density.
 */
public final class DefaultTextLambda implements H2.e_2 {
    public final TypecaseColors $content;
    public final O0.b_2 $fontSize;
    public final boolean $style;
    public final float $typography;
    public final C0.f_2 $width;

    public DefaultTextLambda(C0.f_2 text, TypecaseColors typecaseColors, float typography, boolean style, O0.b_2 density) {
        this.$width = text;
        this.$content = typecaseColors;
        this.$typography = typography;
        this.$style = style;
        this.$fontSize = density;
    }

    @Override // H2.e_2
    public final Object invoke(Object composerObject, Object changedObject) {
        K.p_2 composer = (K.p_2) composerObject;
        // Same skip rule as the other text lambdas: low bits equal to 2 plus composer.x() means no
        // drawing.
        if ((((Integer) changedObject).intValue() & 3) != 2 || !composer.x()) {
            TypecaseColors typecaseColors = this.$content;
            // Example: a $typography of 20 draws at 17.
            float scaledSize = this.$typography * 0.85f;
            H0.n_2 fontFamily = H0.e_2.d;
            long sp = this.$style ? this.$fontSize.N(scaledSize) : l0.c_2.H(4294967296L, scaledSize);
            // The added spacing uses the unscaled size. For 20: (3 + 20.4) / 17 ≈ 1.376.
            long pack = l0.c_2.H(8589934592L, ((this.$typography * 0.15f) + (1.2f * scaledSize)) / scaledSize);
            H.W0_2.c(this.$width, null, typecaseColors.primary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, new C0.K_2(0L, sp, null, fontFamily, 0L, 0, pack, null, 16646109), composer, 0, 0, 131066);
            return t2.p_2.a;
        }
        composer.L();
        return t2.p_2.a;
    }
}
