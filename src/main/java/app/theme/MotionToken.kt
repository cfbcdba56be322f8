package app.theme

/**
 * A motion primitive's animation: a [curve], an optional [delay], loop
 * flags, and an optional curve for reduced motion.
 */
internal data class MotionToken(
    /** The full-motion curve. */
    val curve: MotionCurve,
    /** Delay before the animation starts. */
    val delay: Double = 0.0,
    /** Loop forever rather than play once. */
    val repeatsForever: Boolean = false,
    /** On each loop cycle, play the curve forward then in reverse rather than
     * restarting from the top. */
    val autoreverses: Boolean = false,
    /** The reduced-motion curve, or `null` when none is set. */
    val reduced: EasedSpec? = null,
)
