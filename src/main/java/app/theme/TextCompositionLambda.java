package app.theme;

import app.ui.icons.DispatchFunction;

/**
 * Draws styled text. The names do not match the contents: $width is the text, $fontSize the
 * density, $density the typeface and $typography the size.
 */
public final class TextCompositionLambda implements H2.e_2 {
    public final FontWeightResolver $color;
    public final boolean $colors;
    public final TypecaseColors $content;
    public final float $contentColor;
    public final ReadingTypeface $density;
    public final O0.b_2 $fontSize;
    public final W.q_2 $inset;
    public final float $typography;
    public final C0.f_2 $width;

    public TextCompositionLambda(C0.f_2 text, W.q_2 inset, TypecaseColors typecaseColors, FontWeightResolver fontWeightResolver, float typography, ReadingTypeface readingTypeface, float contentColor, boolean colors, O0.b_2 density) {
        this.$width = text;
        this.$inset = inset;
        this.$content = typecaseColors;
        this.$color = fontWeightResolver;
        this.$typography = typography;
        this.$density = readingTypeface;
        this.$contentColor = contentColor;
        this.$colors = colors;
        this.$fontSize = density;
    }

    @Override // H2.e_2
    public final Object invoke(Object composerObject, Object changedObject) {
        long sp;
        K.p_2 composer = (K.p_2) composerObject;
        // Skips drawing and calls composer.L() only when the low two bits equal 2 and composer.x()
        // is true.
        if ((((Integer) changedObject).intValue() & 3) != 2 || !composer.x()) {
            Object cachedRememberedValue = composer.G();
            // A new DispatchFunction is built only when G() returns K.l_2.a; otherwise the
            // returned value is reused.
            if (cachedRememberedValue == K.l_2.a) {
                cachedRememberedValue = new DispatchFunction(16);
                composer.a0(cachedRememberedValue);
            }
            W.q_2 clickable = A0.k_2.a(this.$inset, (H2.c_2) cachedRememberedValue);
            long primaryColor = this.$content.primary;
            float size = this.$typography;
            if (this.$colors) {
                sp = this.$fontSize.N(size);
            } else {
                sp = l0.c_2.H(4294967296L, size);
            }
            long fontSize = sp;
            // Uses weight j when there is no typeface or it asks for bold headings; otherwise uses
            // h.
            H0.l_2 fontWeight = (this.$density == null || this.$density.headingBold) ? H0.l_2.j : H0.l_2.h;
            // Example: size 20 and $contentColor 10 give (1.5 + 24) / 20 = 1.275. A size of 0
            // divides by zero.
            long pack = l0.c_2.H(8589934592L, ((this.$contentColor * 0.15f) + (1.2f * size)) / size);
            C0.K_2 create = C0.K_2.a(this.$color.fontFor(fontSize, fontWeight), 0L, 0L, null, null, 0L, 0, pack, null, null, 16646143);
            H.W0_2.c(this.$width, clickable, primaryColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, create, composer, 0, 0, 131064);
            return t2.p_2.a;
        }
        composer.L();
        return t2.p_2.a;
    }
}
