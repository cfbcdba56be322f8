package app.theme

/** A resolved motion: [curve], a start delay in seconds and the loop flags. */
internal data class MotionSpec(
    val curve: AnimationSpec,
    val delaySeconds: Double,
    val repeatsForever: Boolean,
    val autoreverses: Boolean,
)
