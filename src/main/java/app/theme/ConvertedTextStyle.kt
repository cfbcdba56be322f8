package app.theme

import app.motion.AnimationFactory
import app.motion.FrameTime
import app.motion.ResolvedTextStyle
import app.text.SizedTextStyle

/** Wraps the base factory's result in a SizedTextStyle of the given size. */
class ConvertedTextStyle(
    val size: Long,
    val base: AnimationFactory,
) : AnimationFactory {
    /**
     * Calls base.resolve on every call, then wraps the result with this size.
     */
    override fun resolve(converter: FrameTime): ResolvedTextStyle =
        SizedTextStyle(size, base.resolve(converter))

    override fun equals(other: Any?): Boolean =
        other is ConvertedTextStyle && other.size == size && other.base == base

    /**
     * Uses the same two fields as equals, so equal styles share a hash.
     */
    override fun hashCode(): Int = size.hashCode() * 31 + base.hashCode()
}
