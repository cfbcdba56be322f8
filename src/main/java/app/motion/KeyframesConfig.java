package app.motion;

public final class KeyframesConfig {
    public final androidx.collection.MutableIntObjectMap keyframes;

    public KeyframesConfig() {
        this.keyframes = new androidx.collection.MutableIntObjectMap();
    }

    /**
     * Stores an entry for target in keyframes, keyed by timeMillis.
     */
    public final void at(Float target, int timeMillis) {
        // The config's own entry: linear easing and arc mode 0 (ArcLinear), as the keyframe default.
        androidx.compose.animation.core.KeyframesSpec.KeyframeEntity entry = new androidx.compose.animation.core.KeyframesSpec.KeyframesSpecConfig().createEntityFor$animation_core_release(target);
        keyframes.set(timeMillis, entry);
    }
}
