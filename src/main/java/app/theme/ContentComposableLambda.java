package app.theme;

/**
 * Replays ButtonKt.ButtonSurface in constructor order. $listener is the first argument and
 * $transition the ContentRenderer; $scope is a boolean and $invoke a String.
 */
public final class ContentComposableLambda implements H2.e_2 {
    public final int $$changed;
    public final int $$default;
    public final W.q_2 $appearance;
    public final String $invoke;
    public final int $key;
    public final H2.a_2 $listener;
    public final S.a_2 $modifier;
    public final boolean $scope;
    public final u.k_2 $theme;
    public final ContentRenderer $transition;

    public ContentComposableLambda(H2.a_2 listener, ContentRenderer contentRenderer, W.q_2 appearance, boolean scope, String invoke, u.k_2 theme, int key, S.a_2 modifier, int changed, int defaults) {
        this.$listener = listener;
        this.$transition = contentRenderer;
        this.$appearance = appearance;
        this.$scope = scope;
        this.$invoke = invoke;
        this.$theme = theme;
        this.$key = key;
        this.$modifier = modifier;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    /**
     * $$default passes through unchanged while $$changed gets bit 0 set. The second argument is
     * ignored.
     */
    @Override // H2.e_2
    public final Object invoke(Object composerObject, Object changedObject) {
        ButtonKt.ButtonSurface(this.$listener, this.$transition, this.$appearance, this.$scope, this.$invoke, this.$theme, this.$key, this.$modifier, (K.p_2) composerObject, K.d_2.T(this.$$changed | 1), this.$$default);
        return t2.p_2.a;
    }
}
