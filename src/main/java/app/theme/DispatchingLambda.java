package app.theme;

/**
 * Calls back into the stored ContentRenderer with the captured active flag ($modifier) and content
 * ($size).
 */
public final class DispatchingLambda implements H2.e_2 {
    public final int classId;
    public final int $$changed;
    public final boolean $modifier;
    public final ContentRenderer $mutationCounter;
    public final S.a_2 $size;

    public DispatchingLambda(ContentRenderer contentRenderer, boolean modifier, S.a_2 size, int changed, int classId) {
        this.classId = classId;
        this.$mutationCounter = contentRenderer;
        this.$modifier = modifier;
        this.$size = size;
        this.$$changed = changed;
    }

    @Override // H2.e_2
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.classId) {
            case 0: {
                K.p_2 composer = (K.p_2) composerObject;
                ((Integer) changedObject).intValue();
                // Unboxing throws on a non-Integer argument. The value itself is unused; $$changed
                // with bit 0 set is sent instead.
                this.$mutationCounter.render(this.$modifier, this.$size, composer, K.d_2.T(this.$$changed | 1));
                return t2.p_2.a;
            }
            default: {
                K.p_2 composer = (K.p_2) composerObject;
                ((Integer) changedObject).intValue();
                this.$mutationCounter.render(this.$modifier, this.$size, composer, K.d_2.T(this.$$changed | 1));
                return t2.p_2.a;
            }
        }
    }
}
