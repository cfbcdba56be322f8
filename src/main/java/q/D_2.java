package q;

public final class D_2 {
    public final androidx.collection.MutableIntObjectMap a;

    public D_2() {
        androidx.collection.IntObjectMap empty = androidx.collection.IntObjectMapKt.emptyIntObjectMap();
        this.a = new androidx.collection.MutableIntObjectMap();
    }

    /**
     * Stores an entry for target in a, keyed by timeMillis.
     */
    public final void a(Float target, int timeMillis) {
        // The config's own entry: linear easing and arc mode 0 (ArcLinear), as the keyframe default.
        androidx.compose.animation.core.KeyframesSpec.KeyframeEntity entry = new androidx.compose.animation.core.KeyframesSpec.KeyframesSpecConfig().createEntityFor$animation_core_release(target);
        a.set(timeMillis, entry);
    }
}
