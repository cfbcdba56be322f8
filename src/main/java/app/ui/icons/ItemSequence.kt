package app.ui.icons

/** The collection a MappingIterator walks: a sequence of items. */
typealias ItemSequence = Sequence<Any?>
