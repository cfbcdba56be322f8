package app.theme

/** A motion curve: a spring, a smooth spring, an eased tween or a bounce of fixed duration. */
interface AnimationSpec

/** The easing of an [EasedSpec]. */
enum class EasingType { Linear, EaseInOut }
