/*
 * Interpolates a float from its initial value to its target over a fixed time after a start delay,
 * passing the elapsed fraction through an easing curve. Velocity is a one-millisecond finite
 * difference of the value, and the reported duration includes the delay.
 */
package app.motion;

/**
 * duration and delay are in milliseconds; durationNanos and delayNanos hold the same values in
 * nanoseconds.
 */
public final class FloatTweenSpec implements androidx.compose.animation.core.FloatAnimationSpec {
    public final int duration;
    public final int delay;
    public final androidx.compose.animation.core.Easing easing;
    public final long durationNanos;
    public final long delayNanos;

    public FloatTweenSpec(int duration, int delay, androidx.compose.animation.core.Easing easing) {
        this.duration = duration;
        this.delay = delay;
        this.easing = easing;
        // Multiplying by a long literal widens before the product, so 3000 ms gives 3,000,000,000
        // ns without int overflow.
        durationNanos = duration * 1000000L;
        delayNanos = delay * 1000000L;
    }

    @Override
    public final float getValueFromNanos(long playTime, float initialValue, float targetValue, float initialVelocity) {
        // This is the time since the delay ended, clamped to [0, durationNanos]. With delay 100
        // and duration 300, a play time of 50 ms gives 0 and 450 ms gives 300 ms.
        long clampedTime = kotlin.ranges.RangesKt.coerceIn(playTime - delayNanos, 0L, durationNanos);
        float fraction;
        // A zero duration jumps straight to the target and avoids dividing 0 by 0.
        if (duration == 0) {
            fraction = 1.0F;
        } else {
            fraction = (float) clampedTime / durationNanos;
        }
        if (fraction < 0.0F) {
            fraction = 0.0F;
        }
        float clampedFraction = !(fraction > 1.0F) ? fraction : 1.0F;
        float eased = easing.transform(clampedFraction);
        // Linear blend: eased 0 gives initialValue and eased 1 gives targetValue. Easings outside
        // 0..1 extrapolate.
        return targetValue * eased + (1 - eased) * initialValue;
    }

    @Override
    public final float getVelocityFromNanos(long playTime, float initialValue, float targetValue, float initialVelocity) {
        long clampedTime = kotlin.ranges.RangesKt.coerceIn(playTime - delayNanos, 0L, durationNanos);
        if (clampedTime < 0L) {
            return 0.0F;
        }
        // At or before the tween starts, including the whole delay, the caller's initial velocity
        // is returned.
        if (clampedTime == 0L) {
            return initialVelocity;
        }
        // Backward difference over 1 ms, scaled to units per second. For example, values 0.39 then
        // 0.40 give 10.
        float previous = getValueFromNanos(playTime - 1000000L, initialValue, targetValue, initialVelocity);
        return (getValueFromNanos(playTime, initialValue, targetValue, initialVelocity) - previous) * 1000.0F;
    }

    @Override
    public final long getDurationNanos(float initialValue, float targetValue, float initialVelocity) {
        // Delay plus duration, so duration = 300 and delay = 100 give 400,000,000 ns.
        return (delay + duration) * 1000000L;
    }
}
