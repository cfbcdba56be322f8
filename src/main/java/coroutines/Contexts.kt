package coroutines

import app.context.ContextFoldFunction
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.EmptyCoroutineContext

/**
 * [element] over the rest of a context, [left] (kotlin's own combined context is internal): lookups try [element]
 * first, folds visit [left] first.
 */
class CombinedContext(private val element: Element, private val left: CoroutineContext) : CoroutineContext {
    override fun <E : Element> get(key: CoroutineContext.Key<E>): E? = element[key] ?: left[key]

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R = operation(left.fold(initial, operation), element)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (element[key] != null) return left
        val rest = left.minusKey(key)
        return when {
            rest === left -> this
            rest === EmptyCoroutineContext -> element
            else -> CombinedContext(element, rest)
        }
    }

    /** The elements joined with ", " (ContextFoldFunction 28), in brackets. */
    override fun toString(): String = "[" + fold<Any?>("", ContextFoldFunction(28)) + "]"
}
