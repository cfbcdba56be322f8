/*
 * Defines a context key that records its root key and a cast used to match elements.
 */
package app.context

import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

class InterceptorKey(baseKey: Key<*>, @JvmField val cast: (Any?) -> Any?) : Key<Element> {
    @JvmField
    val rootKey: Key<*> = if (baseKey is InterceptorKey) baseKey.rootKey else baseKey
}
