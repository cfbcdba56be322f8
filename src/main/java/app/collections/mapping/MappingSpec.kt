package app.collections.mapping

/** A collection and the transform that MappingIterator applies, lazily, to each of its items. */
class MappingSpec(val collection: Any?, val transform: Any?)
