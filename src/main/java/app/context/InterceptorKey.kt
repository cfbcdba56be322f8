package app.context

import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.CoroutineContext.Element

class InterceptorKey(baseKey: Key<*>, @JvmField val cast: (Element) -> Element?) : Key<Element> {
    @JvmField
    val rootKey: Key<*> = if (baseKey is InterceptorKey) baseKey.rootKey else baseKey
}
