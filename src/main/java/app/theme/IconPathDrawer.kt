/*
 * Appends the stroked outline of one icon, chosen by an integer id, to a caller-supplied
 * `PathBuilder`. `IconPathDrawer` is a function object, so a path-building API can call it
 * directly; each `when` branch issues its own `moveTo`, `lineTo`, `curveTo` and `arcTo` commands,
 * and every coordinate lies between 3 and 22. Whole circles go through `IconPaths.addCircle`,
 * which forwards to `Icons.addCircle`, as the top-level `circle` does. Nothing is stored beyond
 * `iconId`, so one instance can build its path any number of times.
 */
package app.theme

import androidx.compose.ui.graphics.vector.PathBuilder

/**
 * Builds the stroked outline of one icon, picked by [iconId]. Any id past
 * the listed ones draws an "i" inside a circle.
 */
internal class IconPathDrawer(val iconId: Int) : (PathBuilder) -> Unit {
    /**
     * Commands are appended to the given builder without clearing it first. Each `moveTo` starts a
     * new subpath, so separate strokes within one icon are never joined to each other.
     */
    override fun invoke(path: PathBuilder) {
        when (iconId) {
            0 -> {
                // Straight top edges run down to y 11, then two cubic curves meet at the bottom
                // point (12, 21); `close` draws the last edge back to (12, 3).
                path.moveTo(12f, 3f); path.lineTo(19f, 6f); path.lineTo(19f, 11f)
                path.curveTo(19f, 16f, 15.5f, 19.5f, 12f, 21f)
                path.curveTo(8.5f, 19.5f, 5f, 16f, 5f, 11f)
                path.lineTo(5f, 6f); path.close()
            }

            1 -> {
                // The circle is added before the strokes, and the strokes then start their own
                // subpaths, so they are not joined to the circle's outline.
                IconPaths.addCircle(path, 12f, 12f, 9f)
                path.moveTo(3f, 12f); path.lineTo(21f, 12f)
                path.moveTo(12f, 3f)
                path.curveTo(8f, 7f, 8f, 17f, 12f, 21f)
                path.moveTo(12f, 3f)
                path.curveTo(16f, 7f, 16f, 17f, 12f, 21f)
            }

            2 -> {
                path.moveTo(4f, 17f)
                // The endpoints are 16 units apart, under the 17-unit diameter, so radius 8.5
                // fits. With the large-arc flag set, the centre sits about 2.87 units above the
                // chord at y ≈ 14.13, and the arc bulges up to about y 5.63.
                path.arcTo(8.5f, 8.5f, 0f, true, true, 20f, 17f)
                path.moveTo(12f, 15f)
                // A short straight stroke from near the arc's centre out toward its upper right.
                path.lineTo(16f, 9.5f)
            }

            3 -> {
                IconPaths.addCircle(path, 12f, 12f, 9f)
                path.moveTo(12f, 8f); path.lineTo(12f, 16f)
                path.moveTo(8f, 12f); path.lineTo(16f, 12f)
            }

            4 -> {
                path.moveTo(4f, 10f); path.lineTo(4f, 14f)
                path.moveTo(8f, 7f); path.lineTo(8f, 17f)
                path.moveTo(12f, 3f); path.lineTo(12f, 21f)
                path.moveTo(16f, 7f); path.lineTo(16f, 17f)
                path.moveTo(20f, 10f); path.lineTo(20f, 14f)
            }

            5 -> {
                path.moveTo(19f, 9f)
                // Each arc gets an L-shaped two-segment tick at one end, such as (19, 4.5) → (19,
                // 9) → (14.5, 9). The second arc and its tick mirror the first across the middle.
                path.arcTo(7.5f, 7.5f, 0f, false, false, 5.5f, 9.5f)
                path.moveTo(19f, 4.5f)
                path.lineTo(19f, 9f); path.lineTo(14.5f, 9f)
                path.moveTo(5f, 15f)
                path.arcTo(7.5f, 7.5f, 0f, false, false, 18.5f, 14.5f)
                path.moveTo(5f, 19.5f)
                path.lineTo(5f, 15f); path.lineTo(9.5f, 15f)
            }

            6 -> {
                // A diagonal plus a corner whose two legs meet at (17, 7), forming an arrowhead at
                // the upper right.
                path.moveTo(7f, 17f); path.lineTo(17f, 7f)
                path.moveTo(9f, 7f); path.lineTo(17f, 7f); path.lineTo(17f, 15f)
            }

            7 -> {
                path.moveTo(6f, 6f); path.lineTo(18f, 18f)
                path.moveTo(18f, 6f); path.lineTo(6f, 18f)
            }

            8 -> {
                // Each 0.1-unit segment gives the stroke a tiny mark at that point. How it looks
                // depends on the stroke cap the caller uses.
                path.moveTo(6f, 12f); path.lineTo(6.1f, 12f)
                path.moveTo(12f, 12f); path.lineTo(12.1f, 12f)
                path.moveTo(18f, 12f); path.lineTo(18.1f, 12f)
            }

            9 -> {
                path.moveTo(4f, 12f)
                path.lineTo(19f, 12f)
                path.moveTo(13f, 6f)
                path.lineTo(19f, 12f)
                path.lineTo(13f, 18f)
            }

            10 -> {
                path.moveTo(4f, 6f); path.lineTo(16f, 6f)
                path.moveTo(4f, 11f); path.lineTo(16f, 11f)
                path.moveTo(4f, 16f); path.lineTo(11f, 16f)
                path.moveTo(18f, 13f); path.lineTo(18f, 21f)
                path.moveTo(14f, 17f); path.lineTo(22f, 17f)
            }

            11 -> {
                // The rectangle is closed, but the L-shaped stroke after it is left open, so no
                // edge joins (15, 4) back to (5, 16).
                path.moveTo(8f, 8f)
                path.lineTo(19f, 8f)
                path.lineTo(19f, 20f)
                path.lineTo(8f, 20f)
                path.close()
                path.moveTo(5f, 16f)
                path.lineTo(5f, 4f)
                path.lineTo(15f, 4f)
            }

            12 -> {
                path.moveTo(4f, 6f); path.lineTo(20f, 6f)
                path.moveTo(8f, 10f); path.lineTo(20f, 10f)
                path.moveTo(8f, 14f); path.lineTo(20f, 14f)
                path.moveTo(4f, 18f); path.lineTo(20f, 18f)
            }

            13 -> {
                path.moveTo(9f, 5f)
                path.lineTo(16f, 12f)
                path.lineTo(9f, 19f)
            }

            14 -> {
                // The vertical stroke and its chevron are drawn first. The box below is open at
                // the top between x 8 and x 16.
                path.moveTo(12f, 3f)
                path.lineTo(12f, 14f)
                path.moveTo(8f, 7f)
                path.lineTo(12f, 3f)
                path.lineTo(16f, 7f)
                path.moveTo(8f, 10f)
                path.lineTo(5f, 10f)
                path.lineTo(5f, 21f)
                path.lineTo(19f, 21f)
                path.lineTo(19f, 10f)
                path.lineTo(16f, 10f)
            }

            15 -> {
                // The bottom edge dips to a notch at (12, 16), and `close` returns to (6, 3).
                path.moveTo(6f, 3f)
                path.lineTo(18f, 3f)
                path.lineTo(18f, 21f)
                path.lineTo(12f, 16f)
                path.lineTo(6f, 21f)
                path.close()
            }

            16 -> {
                IconPaths.addCircle(path, 12f, 12f, 9f)
                path.moveTo(12f, 7.5f)
                path.lineTo(12f, 16f); path.moveTo(8.5f, 12.5f); path.lineTo(12f, 16f); path.lineTo(15.5f, 12.5f)
            }

            17 -> {
                path.moveTo(4f, 13f)
                path.lineTo(4f, 19f)
                path.lineTo(20f, 19f)
                path.lineTo(20f, 13f)
                path.lineTo(17f, 5f)
                path.lineTo(7f, 5f)
                path.close()
                path.moveTo(4f, 13f)
                path.lineTo(9f, 13f)
                path.lineTo(10f, 15f)
                path.lineTo(14f, 15f)
                path.lineTo(15f, 13f)
                path.lineTo(20f, 13f)
                path.moveTo(8.5f, 8.5f)
                path.lineTo(15.5f, 8.5f)
                path.moveTo(7.5f, 11f)
                path.lineTo(16.5f, 11f)
            }

            18 -> {
                IconPaths.addCircle(path, 12f, 12f, 9f)
                // The endpoints are 12 ± 6.4 on each axis, about 9.05 from the centre, so the
                // diagonal spans almost exactly the radius-9 circle.
                path.moveTo(5.6f, 5.6f)
                path.lineTo(18.4f, 18.4f)
            }

            19 -> {
                // Outline heart, point down.
                path.moveTo(12f, 20f)
                // The two halves mirror about x = 12, with control x values 5↔19 and 3↔21. The
                // last curve already ends at (12, 20), so `close` adds no visible edge.
                path.curveTo(5f, 15f, 3f, 11.5f, 3f, 8.5f)
                path.curveTo(3f, 4f, 9f, 3f, 12f, 7f)
                path.curveTo(15f, 3f, 21f, 4f, 21f, 8.5f)
                path.curveTo(21f, 11.5f, 19f, 15f, 12f, 20f)
                path.close()
            }

            20 -> {
                path.moveTo(4f, 7f); path.lineTo(20f, 7f)
                path.moveTo(4f, 12f); path.lineTo(20f, 12f)
                path.moveTo(4f, 17f); path.lineTo(20f, 17f)
                // Each radius-1.8 circle is centred on one of the three lines, so that line runs
                // through it.
                IconPaths.addCircle(path, 9f, 7f, 1.8f)
                IconPaths.addCircle(path, 15f, 12f, 1.8f)
                IconPaths.addCircle(path, 8f, 17f, 1.8f)
            }

            21 -> {
                path.moveTo(9f, 6f); path.lineTo(20f, 6f)
                path.moveTo(9f, 12f); path.lineTo(20f, 12f)
                path.moveTo(9f, 18f); path.lineTo(20f, 18f)
                path.moveTo(4.5f, 6f); path.lineTo(4.6f, 6f)
                path.moveTo(4.5f, 12f); path.lineTo(4.6f, 12f)
                path.moveTo(4.5f, 18f); path.lineTo(4.6f, 18f)
            }

            22 -> {
                path.moveTo(15f, 5f)
                path.lineTo(8f, 12f)
                path.lineTo(15f, 19f)
            }

            else -> {
                // An "i" inside a circle.
                IconPaths.addCircle(path, 12f, 12f, 9f)
                // The `else` branch also catches negative ids, not only ids above 22.
                path.moveTo(12f, 11f); path.lineTo(12f, 16.5f)
                path.moveTo(12f, 7.6f); path.lineTo(12f, 7.7f)
            }
        }
    }
}

/**
 * Holds no state; `addCircle` only forwards its arguments unchanged to `Icons.addCircle`.
 */
internal object IconPaths {
    /** A closed circle, as [Icons.addCircle] draws it. */
    fun addCircle(path: PathBuilder, centerX: Float, centerY: Float, radius: Float) =
        Icons.addCircle(path, centerX, centerY, radius)
}

/** A closed circle, as [Icons.addCircle] draws it. */
fun circle(path: PathBuilder, centerX: Float, centerY: Float, radius: Float) =
    Icons.addCircle(path, centerX, centerY, radius)
