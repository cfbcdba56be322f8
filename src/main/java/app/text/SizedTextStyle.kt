package app.text

import app.motion.ResolvedTextStyle

/** A resolved style at the given size. */
class SizedTextStyle(val size: Long, val style: ResolvedTextStyle) : ResolvedTextStyle
