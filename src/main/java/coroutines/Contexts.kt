package coroutines

import app.context.ContextFoldFunction
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/** The coroutine-context types under the names the context copies (app.context) use. */
typealias AbstractElement = kotlin.coroutines.AbstractCoroutineContextElement
typealias Context = CoroutineContext
typealias Element = CoroutineContext.Element
typealias EmptyContext = kotlin.coroutines.EmptyCoroutineContext
typealias Interceptor = ContinuationInterceptor
typealias ContinuationKey = ContinuationInterceptor.Key
typealias Key<E> = CoroutineContext.Key<E>

/** [element] added to this context, replacing an element of the same key. */
fun Context.combine(element: Element): Context = plus(element)

/**
 * [element] over the rest of a context, [left] (kotlin's own combined context is internal): lookups try [element]
 * first, folds visit [left] first.
 */
class CombinedContext(private val element: Element, private val left: Context) : Context {
    override fun <E : Element> get(key: CoroutineContext.Key<E>): E? = element[key] ?: left[key]

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R = operation(left.fold(initial, operation), element)

    override fun minusKey(key: CoroutineContext.Key<*>): Context {
        if (element[key] != null) return left
        val rest = left.minusKey(key)
        return when {
            rest === left -> this
            rest === EmptyContext -> element
            else -> CombinedContext(element, rest)
        }
    }

    /** The elements joined with ", " (ContextFoldFunction 28), in brackets. */
    override fun toString(): String = "[" + fold<Any?>("", ContextFoldFunction(28)) + "]"
}
