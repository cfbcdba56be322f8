package app.context

/** A context element that updates thread state, which the counting folds (ContextFoldFunction 4, 5) look for. */
typealias CountElement = kotlinx.coroutines.ThreadContextElement<*>
