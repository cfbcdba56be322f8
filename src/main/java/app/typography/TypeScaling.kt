package app.typography

import android.content.res.Resources

object TypeScaling {
    /** A point size scaled by the system font scale. */
    fun scaleOf(size: Float): Float = size * Resources.getSystem().configuration.fontScale
}
