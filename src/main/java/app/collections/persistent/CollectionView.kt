/*
 * Exposes the values of a map builder or the elements of a vector builder as a mutable collection,
 * with disp choosing which backing each call is cast to and forwarded to. Size, contains, clear
 * and iteration go straight to the backing builder. Removals either search the vector builder
 * directly or fall back to the inherited iterator-based loops of AbstractMutableCollection.
 * Nothing can be added through the view.
 */
package app.collections.persistent

import app.collections.map.MapBuilder
import app.collections.vector.PersistentVectorBuilder
import app.collections.vector.PersistentVectorIterator

/**
 * A values view backed by either a [MapBuilder] or a [PersistentVectorBuilder]. Adding elements is not supported.
 *
 * @param disp 0 for a [MapBuilder] backing, 1 for a [PersistentVectorBuilder] backing.
 */
class CollectionView private constructor(val disp: Int, val backing: Any) : AbstractMutableCollection<Any?>() {
    override val size: Int get() = when (disp) {
        0 -> (backing as MapBuilder).size
        else -> (backing as PersistentVectorBuilder).size
    }

    override fun add(element: Any?): Boolean {
        throw UnsupportedOperationException()
    }

    /**
     * For disp 0 the inherited loop calls add once per element, so an empty argument returns false
     * while any element throws. Disp 1 throws even when the argument is empty.
     */
    override fun addAll(elements: Collection<Any?>): Boolean = when (disp) {
        1 -> throw UnsupportedOperationException()
        else -> super.addAll(elements)
    }

    override fun clear() = when (disp) {
        1 -> (backing as PersistentVectorBuilder).clear()
        else -> (backing as MapBuilder).clear()
    }

    override fun contains(element: Any?): Boolean = when (disp) {
        0 -> (backing as MapBuilder).containsValue(element)
        else -> (backing as PersistentVectorBuilder).containsValue(element)
    }

    override fun isEmpty(): Boolean = when (disp) {
        1 -> (backing as PersistentVectorBuilder).isEmpty()
        else -> super.isEmpty()
    }

    override fun iterator(): MutableIterator<Any?> = when (disp) {
        // The map iterator gets a fresh array of eight cursors on each call, so separate iterators
        // never share cursors.
        0 -> MapValuesIterator(backing as MapBuilder, Array<NodeCursor>(8) { DispatchCursor(2) })
        else -> PersistentVectorIterator(backing as PersistentVectorBuilder, 2)
    }

    override fun remove(element: Any?): Boolean = when (disp) {
        1 -> {
            val builder = (backing as PersistentVectorBuilder)
            // The vector builder is made mutable before the search. Only the first match found by
            // indexOf is removed, and a missing element returns false with nothing changed.
            builder.ensureMutable()
            val index = builder.indexOf(element)
            when (index >= 0) {
                true -> {
                    builder.removeAt(index)
                    true
                }
                else -> false
            }
        }
        else -> super.remove(element)
    }

    override fun removeAll(elements: Collection<Any?>): Boolean = when (disp) {
        1 -> {
            (backing as PersistentVectorBuilder).ensureMutable()
            super.removeAll(elements)
        }
        else -> super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<Any?>): Boolean = when (disp) {
        1 -> {
            (backing as PersistentVectorBuilder).ensureMutable()
            super.retainAll(elements)
        }
        else -> super.retainAll(elements)
    }

    constructor(builder: MapBuilder) : this(0, builder)

    constructor(builder: PersistentVectorBuilder) : this(1, builder)
}
