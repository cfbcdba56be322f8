package app.theme

/**
 * A motion primitive's animation: a [curve], an optional [delay], loop
 * flags, and an optional curve for reduced motion.
 */
internal data class MotionToken(
    /** The full-motion curve. */
    val curve: AnimationSpec,
    /** Delay before the animation starts. */
    val delay: Double = 0.0,
    /** Loop forever rather than play once. */
    val repeatsForever: Boolean = false,
    /** On each loop cycle, play the curve forward then in reverse rather than
     * restarting from the top. */
    val autoreverses: Boolean = false,
    /** The reduced-motion curve, or `null` when none is set. */
    val reduced: EasedSpec? = null,
) {
    /**
     * Takes a defaults mask as the last argument: each set bit (2 delay, 4 repeatsForever,
     * 8 autoreverses, 16 reduced) gives that parameter its default instead of the value passed.
     */
    constructor(
        curve: AnimationSpec,
        delay: Double,
        repeatsForever: Boolean,
        autoreverses: Boolean,
        reduced: EasedSpec?,
        defaults: Int,
    ) : this(
        curve,
        if (defaults and 2 != 0) 0.0 else delay,
        if (defaults and 4 != 0) false else repeatsForever,
        if (defaults and 8 != 0) false else autoreverses,
        if (defaults and 16 != 0) null else reduced,
    )
}
