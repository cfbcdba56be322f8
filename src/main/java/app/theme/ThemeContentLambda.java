package app.theme;

/**
 * Restart callback that calls CoverCard again with the arguments captured from the last
 * composition, so recomposing only this scope repeats the same call.
 */
public final class ThemeContentLambda implements H2.e_2 {
    public final CoverSpec accentColor;
    public final String contentDescription;
    public final String hintText;
    public final W.q_2 colors;
    public final String leadingText;
    public final String trailingText;
    public final Double alpha;
    public final i0.e_2 shape;
    public final H2.a_2 background;
    public final int changed;

    public ThemeContentLambda(CoverSpec accentColor, String contentDescription, String hintText, W.q_2 colors, String leadingText, String trailingText, Double alpha, i0.e_2 shape, H2.a_2 background, int changed) {
        this.accentColor = accentColor;
        this.contentDescription = contentDescription;
        this.hintText = hintText;
        this.colors = colors;
        this.leadingText = leadingText;
        this.trailingText = trailingText;
        this.alpha = alpha;
        this.shape = shape;
        this.background = background;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        K.p_2 composer = (K.p_2) obj;
        // Bit 0 is forced on in the captured mask before it passes through K.d_2.T; the other nine
        // arguments are forwarded unchanged.
        int updatedChanged = K.d_2.T(changed | 1);
        CoverSpec spec = this.accentColor;
        String description = this.contentDescription;
        String hint = this.hintText;
        i0.e_2 cardShape = this.shape;
        H2.a_2 action = this.background;
        cover.CoverCardKt.CoverCard(spec, description, hint, this.colors, leadingText, trailingText, alpha, cardShape, action, composer, updatedChanged);
        return t2.p_2.a;
    }
}
