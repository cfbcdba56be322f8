package q;

/**
 * a is the duration and b the delay, both in milliseconds. d and e hold the same values in
 * nanoseconds.
 */
public final class B_2 implements androidx.compose.animation.core.FloatAnimationSpec {
    public final int a;
    public final int b;
    public final androidx.compose.animation.core.Easing c;
    public final long d;
    public final long e;

    public B_2(int a, int b, androidx.compose.animation.core.Easing c) {
        this.a = a;
        this.b = b;
        this.c = c;
        d = a * 1000000L;
        e = b * 1000000L;
    }

    @Override
    public final float getValueFromNanos(long playTime, float initialValue, float targetValue, float initialVelocity) {
        // Times before the delay clamp to 0 and times past the end clamp to the duration, so the
        // value holds at the start and at the target.
        long clampedTime = kotlin.ranges.RangesKt.coerceIn(playTime - e, 0L, d);
        int duration = this.a;
        float one = 1.0F;
        float fraction;
        // A zero duration jumps straight to the target instead of dividing by zero.
        if (duration == 0) {
            fraction = 1.0F;
        } else {
            fraction = (float) clampedTime / d;
        }
        if (fraction < 0.0F) {
            fraction = 0.0F;
        }
        float clampedFraction = !(fraction > 1.0F) ? fraction : one;
        float eased = c.transform(clampedFraction);
        androidx.compose.animation.core.TwoWayConverter reference = androidx.compose.animation.core.VectorConvertersKt.getVectorConverter(kotlin.jvm.internal.FloatCompanionObject.INSTANCE);
        return targetValue * eased + (1 - eased) * initialValue;
    }

    @Override
    public final float getVelocityFromNanos(long playTime, float initialValue, float targetValue, float initialVelocity) {
        long clampedTime = kotlin.ranges.RangesKt.coerceIn(playTime - e, 0L, d);
        if (clampedTime < 0L) {
            return 0.0F;
        }
        if (clampedTime == 0L) {
            return initialVelocity;
        }
        // Velocity is the change over the preceding millisecond times 1000, giving units per
        // second. At time zero the initial velocity is returned instead.
        float previous = getValueFromNanos(playTime - 1000000L, initialValue, targetValue, initialVelocity);
        return (getValueFromNanos(playTime, initialValue, targetValue, initialVelocity) - previous) * 1000.0F;
    }

    @Override
    public final long getDurationNanos(float initialValue, float targetValue, float initialVelocity) {
        // Delay plus duration, so a = 300 and b = 100 give 400,000,000 ns.
        return (b + a) * 1000000L;
    }
}
