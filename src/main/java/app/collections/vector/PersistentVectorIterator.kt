package app.collections.vector

import app.collections.persistent.ImmutableEntry

/** An iterator over a [PersistentVectorBuilder]'s keys ([kind] 0), entries (1) or values (2), in order. */
class PersistentVectorIterator(val builder: PersistentVectorBuilder, val kind: Int) : MutableIterator<Any?> {
    private var index = 0
    private var lastIndex = -1
    private var expectedModCount = builder.modCount

    override fun hasNext(): Boolean = index < builder.size

    override fun next(): Any? {
        if (builder.modCount != expectedModCount) throw ConcurrentModificationException()
        if (index >= builder.size) throw NoSuchElementException()
        lastIndex = index++
        return when (kind) {
            0 -> builder.keyAt(lastIndex)
            1 -> ImmutableEntry(builder.keyAt(lastIndex), builder.valueAt(lastIndex))
            else -> builder.valueAt(lastIndex)
        }
    }

    override fun remove() {
        if (builder.modCount != expectedModCount) throw ConcurrentModificationException()
        check(lastIndex != -1) { "Call next() before removing element from the iterator." }
        builder.removeAt(lastIndex)
        // The later pairs moved down one, so the next one is now at lastIndex.
        index = lastIndex
        lastIndex = -1
        expectedModCount = builder.modCount
    }
}
