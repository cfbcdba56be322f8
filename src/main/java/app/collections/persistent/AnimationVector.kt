package app.collections.persistent

import androidx.compose.animation.core.AnimationState
import java.util.ArrayList
import java.util.Collections

/**
 * Multi-purpose holder whose meaning depends on [disp]: a growable set of longs, a cursor over a list,
 * or an animation result (when [disp] is 4).
 *
 * @param outer Count, position or end reason, depending on [disp].
 * @param disp Selects how [outer] and [inner] are used.
 * @param inner Backing storage or end state, depending on [disp].
 */
class AnimationVector(
    var outer: Int,
    val disp: Int,
    var inner: Any?
) {
    /**
     * Valid only when inner is an ArrayList. Here outer is the cursor position.
     */
    fun hasNext(): Boolean = outer < (inner as ArrayList<*>).size

    override fun toString(): String = when (disp) {
        // outer is 1 for BoundReached and 2 for Finished; any other value prints "null".
        4 -> "AnimationResult(endReason=${
            when (outer) {
                1 -> "BoundReached"
                2 -> "Finished"
                else -> "null"
            }
        }, endState=${inner as AnimationState<*, *>})"
        else -> super.toString()
    }

    /**
     * Removes the value at [index], shifting the later values down by one.
     */
    fun removeAt(index: Int) {
        // An index at or beyond outer changes nothing. Example: [a, b, c] with outer 3 and
        // removeAt(0) gives [b, c], outer 2. Slot 2 still holds c, but it lies beyond outer.
        if (index < outer) {
            for (i in index until outer - 1) {
                (inner as LongArray)[i] = (inner as LongArray)[i + 1]
            }
            outer--
        }
    }

    /**
     * Adds [value] unless it is already present, growing the backing array when it is full.
     */
    fun addValue(value: Long) {
        val index = outer
        // Duplicates are ignored, so every add costs a linear scan.
        if (!containsLong(value)) {
            // Growth example: a full array of 4 with outer 4 becomes copyOf(max(5, 8)) = 8 slots.
            // A zero-length array grows to max(1, 0) = 1.
            if (index >= (inner as LongArray).size) {
                inner = (inner as LongArray).copyOf(maxOf(index + 1, (inner as LongArray).size * 2))
            }
            (inner as LongArray)[index] = value
            if (index >= outer) {
                outer = index + 1
            }
        }
    }

    /**
     * Checks whether a value is already contained in the list.
     */
    fun containsLong(value: Long): Boolean {
        // Only the first outer slots count; slots past outer may hold stale values.
        for (i in 0 until outer) {
            if ((inner as LongArray)[i] == value) {
                return true
            }
        }
        return false
    }

    /**
     * Holds [entries] together with [outer]; the kind is always 5.
     */
    constructor(outer: Int, entries: Array<Any?>) : this(outer, 5, entries)

    /**
     * Cursor positioned at the start of [sizeList].
     */
    constructor(dimension: Int, sizeList: ArrayList<*>) : this(0, dimension, sizeList)

    /**
     * Kind 3 starts empty; any other kind starts with a single null element.
     */
    constructor(data: Int) : this(
        outer = if (data == 3) 0 else 1,
        disp = data,
        inner = when (data == 3) {
            true -> null
            else -> Collections.singletonList<Any?>(null)
        }
    )
}
