package app.ui.icons

import app.collections.mapping.MappingSpec

class MappingIterator(val source: MappingSpec) : Iterator<Any?> {

    /**
     * Fails at construction, not on first use, if the collection is not a Sequence.
     */
    val iterator = (source.collection as Sequence<*>).iterator()

    override fun hasNext(): Boolean = iterator.hasNext()

    /**
     * Transform runs lazily, once per next() call.
     */
    @Suppress("UNCHECKED_CAST")
    override fun next(): Any? = (source.transform as (Any?) -> Any?)(iterator.next())
}
