package app.motion

/** Makes the resolved style for a frame time (ConvertedTextStyle wraps one). */
interface AnimationFactory {
    fun resolve(converter: FrameTime): ResolvedTextStyle
}

/** The frame time a style is resolved for. */
class FrameTime

/** A style resolved for a frame time. */
interface ResolvedTextStyle
