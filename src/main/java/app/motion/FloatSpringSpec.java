/*
 * Drives a float animation with a damped spring. A SpringSimulation set up in the constructor
 * gives the value and velocity at a play time, and a closed-form estimate refined by Newton's
 * method gives how long the motion takes to settle within visibilityThreshold. The value and
 * velocity methods both set the simulation's target and then step it through a reflective call
 * whose long result packs value and velocity together. From the simulation, the settle-time
 * estimate reads only stiffness and damping ratio, so it does not depend on whatever final
 * position the last value or velocity call left behind.
 */
package app.motion;

import androidx.compose.animation.core.ComplexDouble;
import androidx.compose.animation.core.FloatAnimationSpec;
import androidx.compose.animation.core.SpringSimulation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class FloatSpringSpec implements FloatAnimationSpec {
    public final float visibilityThreshold;
    /**
     * Every call on this instance shares it, and getValueFromNanos and getVelocityFromNanos
     * overwrite its final position each time.
     */
    public final SpringSimulation spring;

    /**
     * The parameter order is damping ratio, stiffness, threshold. The threshold is kept in visibilityThreshold and
     * scales displacement and velocity in getDurationNanos.
     */
    public FloatSpringSpec(float dampingRatio, float stiffness, float threshold) {
        this.visibilityThreshold = threshold;
        // A new simulation starts at stiffness 50 (frequency sqrt(50)) and damping ratio 1.
        SpringSimulation springState = new SpringSimulation(1.0F);
        double initialFrequency = Math.sqrt(50.0);
        // A negative damping ratio throws before spring is assigned.
        if (dampingRatio < 0.0F) {
            throw new IllegalArgumentException("Damping ratio must be non-negative");
        }
        // The damping ratio is set only after the negative check, so the simulation never holds a
        // negative ratio.
        springState.setDampingRatio(dampingRatio);
        // Checks the stiffness that was set before, not the new one.
        if ((float) (initialFrequency * initialFrequency) <= 0.0F) {
            throw new IllegalArgumentException("Spring stiffness constant must be positive.");
        }
        // spring holds the square root of stiffness and getDurationNanos squares it back. For example, stiffness 50 is
        // stored as about 7.07.
        springState.setStiffness(stiffness);
        this.spring = springState;
    }

    @Override
    public final float getValueFromNanos(long playTime, float initialValue, float targetValue, float initialVelocity) {
        // Integer division truncates to whole milliseconds, so a play time of 16,666,667 ns steps
        // the spring by 16 ms.
        long millis = playTime / 1000000L;
        SpringSimulation springState = this.spring;
        // The target is set before every step because the simulation is shared. Each call passes
        // the initial value and velocity with the whole elapsed time, rather than stepping from a
        // previous frame.
        springState.setFinalPosition(targetValue);
        // The state packs two floats into one long. The high 32 bits are the value returned here,
        // and the low 32 bits are the velocity that getVelocityFromNanos returns.
        return Float.intBitsToFloat((int) (updateValues(springState, initialValue, initialVelocity, millis) >> 32));
    }

    @Override
    public final float getVelocityFromNanos(long playTime, float initialValue, float targetValue, float initialVelocity) {
        long millis = playTime / 1000000L;
        SpringSimulation springState = this.spring;
        springState.setFinalPosition(targetValue);
        // Steps the spring the same way as getValueFromNanos, with the same millisecond truncation
        // and target reset, but keeps the other half of the packed result.
        return Float.intBitsToFloat((int) (updateValues(springState, initialValue, initialVelocity, millis) & 0xffffffffL));
    }

    // Estimates how long the spring takes to settle, in nanoseconds.
    @Override
    public final long getDurationNanos(float initialValue, float targetValue, float initialVelocity) {
        SpringSimulation springState = this.spring;
        float stiffnessValue = springState.getStiffness();
        float dampingValue = springState.getDampingRatio();
        float threshold = this.visibilityThreshold;
        // Dividing by the threshold makes 1.0 the settle distance, which is delta below. For
        // example, displacement 1 with threshold 0.01 becomes 100.
        float scaledDisplacement = (initialValue - targetValue) / threshold;
        float scaledVelocity = initialVelocity / threshold;
        long durationMillis;
        // With zero damping the spring never settles. This value is the largest millisecond count
        // that still fits in a long after the final multiplication by 1,000,000 (Long.MAX_VALUE /
        // 1,000,000 = 9,223,372,036,854).
        if (dampingValue == 0.0F) {
            durationMillis = 9223372036854L;
        } else {
            double stiffness = stiffnessValue;
            double damping = dampingValue;
            double velocity = scaledVelocity;
            double displacement = scaledDisplacement;
            // Newton's method below solves x(t) + delta = 0, so delta 1 looks for x = -1. Flipping
            // its sign makes the search look for x = +1.
            double delta = 1.0F;
            // With unit mass, the motion obeys x'' + c x' + k x = 0, where c = 2 * damping *
            // sqrt(k). The two roots of r^2 + c r + k = 0 are built next.
            double dampingCoefficient = damping * 2.0 * Math.sqrt(stiffness);
            double discriminant = dampingCoefficient * dampingCoefficient - stiffness * 4.0;
            double negatedCoefficient = -dampingCoefficient;
            ComplexDouble firstRoot;
            if (discriminant < 0.0) {
                firstRoot = new ComplexDouble(0.0, Math.sqrt(Math.abs(discriminant)));
            } else {
                firstRoot = new ComplexDouble(Math.sqrt(discriminant), 0.0);
            }
            // firstRoot is (-c + sqrt(disc)) / 2. When disc is negative, this is the complex root
            // -c/2 + i*sqrt(-disc)/2.
            firstRoot = new ComplexDouble((firstRoot.getReal() + negatedCoefficient) * 0.5, firstRoot.getImaginary() * 0.5);
            ComplexDouble secondRoot;
            if (discriminant < 0.0) {
                secondRoot = new ComplexDouble(0.0, Math.sqrt(Math.abs(discriminant)));
            } else {
                secondRoot = new ComplexDouble(Math.sqrt(discriminant), 0.0);
            }
            double secondReal = secondRoot.getReal();
            double minusOne = -1;
            double secondImaginary = secondRoot.getImaginary() * minusOne;
            // secondRoot is (-c - sqrt(disc)) / 2, built by negating the square root part before
            // halving.
            secondRoot = new ComplexDouble((secondReal * minusOne + negatedCoefficient) * 0.5, secondImaginary * 0.5);
            // A spring already at rest on the target settles at once.
            if (displacement == 0.0 && velocity == 0.0) {
                durationMillis = 0L;
            } else {
                // Mirrors the motion so that displacement is positive. Negating velocity keeps the
                // same shape, and the formulas below assume a positive start.
                if (displacement < 0.0) {
                    velocity = -velocity;
                }
                double absDisplacement = Math.abs(displacement);
                double time;
                // Overdamped case: x(t) = c1 e^(r1 t) + c2 e^(r2 t) with two real roots.
                if (damping > 1.0) {
                    double r1 = firstRoot.getReal();
                    double r2 = secondRoot.getReal();
                    double rootDifference = r1 - r2;
                    // c1 and c2 are chosen so that c1 + c2 equals the displacement and c1 r1 + c2
                    // r2 equals the velocity.
                    double coefficient2 = (r1 * absDisplacement - velocity) / rootDifference;
                    double coefficient1 = absDisplacement - coefficient2;
                    // First guesses are the times at which each term alone decays to one
                    // threshold. The later finite guess is kept, and a non-finite first guess
                    // falls back to the second.
                    time = Math.log(Math.abs(delta / coefficient1)) / r1;
                    double time2 = Math.log(Math.abs(delta / coefficient2)) / r2;
                    if (!Double.isInfinite(time) && !Double.isNaN(time)) {
                        if (!Double.isInfinite(time2) && !Double.isNaN(time2)) {
                            time = Math.max(time, time2);
                        }
                    } else {
                        time = time2;
                    }
                    double coefficient1Rate = coefficient1 * r1;
                    // This is the time at which x'(t) = 0, the turning point of any overshoot. The
                    // log of a negative ratio gives NaN, meaning there is no turning point.
                    double inflection = Math.log(coefficient1Rate / (-coefficient2 * r2)) / (r2 - r1);
                    if (!Double.isNaN(inflection) && !(inflection <= 0.0)) {
                        if (inflection > 0.0) {
                            double firstTerm = Math.exp(r1 * inflection) * coefficient1;
                            // If the curve stays above -1 at its turning point, delta flips to
                            // solve for x = +1, and the search starts at zero when c2 > 0 and c1 <
                            // 0.
                            if (-(Math.exp(inflection * r2) * coefficient2 + firstTerm) < delta) {
                                if (coefficient2 > 0.0 && coefficient1 < 0.0) {
                                    time = 0.0;
                                }
                                delta = -delta;
                            } else {
                                // Otherwise the search starts from the zero of x''(t), which lies
                                // after the turning point, so Newton converges on the later
                                // crossing of -1.
                                time = Math.log(-(coefficient2 * r2 * r2) / (coefficient1Rate * r1)) / rootDifference;
                            }
                        } else {
                            time = Math.log(-(coefficient2 * r2 * r2) / (coefficient1Rate * r1)) / rootDifference;
                        }
                    } else {
                        // With no turning point after the start, the curve is solved for x = +1.
                        delta = -delta;
                    }
                    double firstSlope = Math.exp(r1 * time) * coefficient1Rate;
                    double coefficient2Rate = coefficient2 * r2;
                    // Newton is skipped when the slope at the start time is below 0.0001, because
                    // a step there would divide by almost zero.
                    if (!(Math.abs(Math.exp(r2 * time) * coefficient2Rate + firstSlope) < 0.0001)) {
                        int iteration = 0;
                        double change = Double.MAX_VALUE;
                        // Newton's method on x(t) + delta stops once a step moves time by no more
                        // than 0.001 s, or after 100 iterations.
                        while (change > 0.001 && iteration < 100) {
                            iteration++;
                            double exponent1 = r1 * time;
                            double term1 = Math.exp(exponent1) * coefficient1;
                            double exponent2 = r2 * time;
                            double value = Math.exp(exponent2) * coefficient2 + term1 + delta;
                            double slopeTerm = Math.exp(exponent1) * coefficient1Rate;
                            double next = time - value / (Math.exp(exponent2) * coefficient2Rate + slopeTerm);
                            change = Math.abs(time - next);
                            time = next;
                        }
                    }
                } else if (damping < 1.0) {
                    // Underdamped case: x(t) = e^(r t)(x0 cos wt + C sin wt), where w is the
                    // imaginary part. The result is when the envelope e^(r t) sqrt(C^2 + x0^2)
                    // falls to one threshold, with no refinement. Example: stiffness 100, damping
                    // 0.5, scaled displacement 100 and velocity 0 give r = -5, w ≈ 8.66, C ≈ 57.7
                    // and envelope ≈ 115.5. Then time = ln(1/115.5)/-5 ≈ 0.95 s, which is 949 ms.
                    double r = firstRoot.getReal();
                    double coefficient = (velocity - r * absDisplacement) / firstRoot.getImaginary();
                    time = Math.log(delta / Math.sqrt(coefficient * coefficient + absDisplacement * absDisplacement)) / r;
                } else {
                    // Critically damped case: x(t) = (x0 + C t) e^(r t) with one repeated root r
                    // and C = velocity - r * x0.
                    double r = firstRoot.getReal();
                    double rateDisplacement = r * absDisplacement;
                    double coefficient = velocity - rateDisplacement;
                    time = Math.log(Math.abs(delta / absDisplacement)) / r;
                    double log;
                    // Six fixed-point steps of r t = ln(1/C) - ln(t) estimate when the C t e^(r t)
                    // term alone reaches one threshold.
                    double logBase = log = Math.log(Math.abs(delta / coefficient));
                    for (int i = 0; i < 6; i++) {
                        log = logBase - Math.log(Math.abs(log / r));
                    }
                    double time2 = log / r;
                    if (!Double.isInfinite(time) && !Double.isNaN(time)) {
                        if (!Double.isInfinite(time2) && !Double.isNaN(time2)) {
                            time = Math.max(time, time2);
                        }
                    } else {
                        time = time2;
                    }
                    // This is the time at which x'(t) = 0, from C + r(x0 + C t) = 0.
                    double inflection = -(rateDisplacement + coefficient) / (r * coefficient);
                    double exponent = r * inflection;
                    double term = Math.exp(exponent) * absDisplacement;
                    double valueAtInflection = Math.exp(exponent) * (coefficient * inflection) + term;
                    if (!Double.isNaN(inflection) && !(inflection <= 0.0)) {
                        if (inflection > 0.0 && -valueAtInflection < delta) {
                            delta = -delta;
                            time = coefficient < 0.0 && absDisplacement > 0.0 ? 0.0 : time;
                        } else {
                            // The search starts from the zero of x''(t), t = -2/r - x0/C, which
                            // lies after the turning point.
                            time = -(2.0 / r) - absDisplacement / coefficient;
                        }
                    } else {
                        delta = -delta;
                    }
                    int iteration = 0;
                    double change = Double.MAX_VALUE;
                    // Newton's method on (C t + x0) e^(r t) + delta, with derivative e^(r t)((r t
                    // + 1) C + r x0). It uses the same stop rule as the overdamped case.
                    while (change > 0.001 && iteration < 100) {
                        iteration++;
                        double exponent2 = r * time;
                        double next = time
                                - (Math.exp(exponent2) * (coefficient * time + absDisplacement) + delta)
                                        / (Math.exp(exponent2) * ((exponent2 + 1) * coefficient + rateDisplacement));
                        change = Math.abs(time - next);
                        time = next;
                    }
                }
                // Converts seconds to whole milliseconds by truncation. The return statement then
                // turns this into nanoseconds.
                durationMillis = (long) (time * 1000.0);
            }
        }
        return durationMillis * 1000000L;
    }

    @Override
    public final float getEndVelocity(float initialValue, float targetValue, float initialVelocity) {
        // Every input reports zero end velocity, so the spring is treated as at rest when it
        // finishes.
        return 0.0F;
    }

    /**
     * SpringSimulation.updateValues, whose JVM name Java cannot write (its Motion result is a value
     * class, so the name is mangled). It is looked up once by that name's stem.
     */
    private static Method updateValuesMethod;

    /**
     * Steps the given spring by the elapsed milliseconds and returns the packed long from the
     * simulation unchanged.
     */
    private static long updateValues(SpringSimulation spring, float value, float velocity, long millis) {
        try {
            // The method is looked up only on the first call and cached in a static field. If
            // several public methods share the prefix, the last one in getMethods order is kept.
            if (updateValuesMethod == null) {
                for (Method method : SpringSimulation.class.getMethods()) {
                    if (method.getName().startsWith("updateValues-")) {
                        updateValuesMethod = method;
                    }
                }
            }
            // invoke boxes the arguments to Float, Float and Long, and the Long result is unboxed
            // on return.
            return (Long) updateValuesMethod.invoke(spring, value, velocity, millis);
        } catch (InvocationTargetException e) {
            // Runtime exceptions thrown inside the step propagate unchanged. Checked exceptions
            // and errors are wrapped in IllegalStateException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("SpringSimulation.updateValues", e);
        }
    }
}
